// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
// JSON is read and written through Gson.
package fm.liveswitch;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class JsonSerializer {
    private static JsonElement parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Creates the object and calls back once a member with the member's raw JSON; null where the text is not a JSON object. */
    public static <T> T deserializeObject(String json, IFunction0<T> creator, IAction3<T, String, String> callback) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        T value = creator.invoke();
        for (Map.Entry<String, JsonElement> member : element.getAsJsonObject().entrySet()) {
            callback.invoke(value, member.getKey(), member.getValue().toString());
        }
        return value;
    }

    public static <T> T deserializeObjectFast(String json, IFunction0<T> creator, IAction3<T, String, String> callback) {
        return deserializeObject(json, creator, callback);
    }

    public static <T> ArrayList<T> deserializeObjectArray(String json, IFunctionDelegate1<String, T> deserializer) {
        JsonElement element = parse(json);
        if (element == null || !element.isJsonArray()) {
            return null;
        }
        ArrayList<T> values = new ArrayList<T>();
        for (JsonElement item : element.getAsJsonArray()) {
            values.add(deserializer.invoke(item.toString()));
        }
        return values;
    }

    public static String deserializeString(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    public static NullableInteger deserializeInteger(String json) {
        JsonElement element = parse(json);
        if (element != null && element.isJsonPrimitive() && element.getAsJsonPrimitive().isNumber()) {
            return new NullableInteger(element.getAsInt());
        }
        return new NullableInteger();
    }

    public static String deserializeRaw(String json) {
        return json;
    }

    /** The callback fills member name to raw JSON; the members are written as one JSON object. */
    public static <T> String serializeObject(T value, IAction2<T, HashMap<String, String>> callback) {
        if (value == null) {
            return "null";
        }
        HashMap<String, String> jsonObject = new HashMap<String, String>();
        callback.invoke(value, jsonObject);
        ArrayList<String> members = new ArrayList<String>();
        for (Map.Entry<String, String> member : jsonObject.entrySet()) {
            members.add(StringExtensions.format("{0}:{1}", serializeString(member.getKey()), member.getValue()));
        }
        return "{" + String.join(",", members) + "}";
    }

    public static <T> String serializeObjectFast(T value, IAction2<T, HashMap<String, String>> callback) {
        return serializeObject(value, callback);
    }

    public static <T> String serializeObjectArray(T[] values, IFunctionDelegate1<T, String> serializer) {
        if (values == null) {
            return "null";
        }
        ArrayList<String> items = new ArrayList<String>();
        for (T value : values) {
            items.add(serializer.invoke(value));
        }
        return "[" + String.join(",", items) + "]";
    }

    public static String serializeString(String value) {
        return value == null ? "null" : new JsonPrimitive(value).toString();
    }

    public static String serializeInteger(NullableInteger value) {
        return value.toString();
    }

    public static String serializeRaw(String json) {
        return json;
    }
}
