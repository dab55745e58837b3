/*
 * The outer envelope of a response from the credential service: a status string under "s" and a
 * payload under "v". The payload is kept as raw, undecoded JSON text because its shape depends on
 * the status. On success it holds a data object, which Client decodes with TurnResponseData. On
 * any other status Client reads it as a string for the error message. toJson writes the payload
 * back unchanged.
 */
package fm.liveswitch.xirsys.v3;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;

import java.util.HashMap;

class TurnResponse{
    private String privateStatus;
    public String getStatus(){
        return privateStatus;
    }
    public void setStatus(String value){
        privateStatus = value;
    }

    /**
     * Undecoded JSON text, which may be an object or a quoted string depending on the status.
     */
    private String privateValueJson;
    public String getValueJson(){
        return privateValueJson;
    }
    public void setValueJson(String value){
        privateValueJson = value;
    }

    public static TurnResponse fromJson(String turnResponseJson)
    {
        return JsonSerializer.deserializeObject(
                turnResponseJson,
                new IFunction0<TurnResponse>() {
                    @Override
                    public TurnResponse invoke() {
                        return new TurnResponse();
                    }
                },
                new IAction3<TurnResponse, String, String>() {
                    @Override
                    public void invoke(TurnResponse turnResponse, String name, String valueJson) {
                        if (name != null)
                        {
                            // deserializeRaw keeps the text of "v" as it is; for example
                            // {"s":"ok","v":{"iceServers":[]}} gives status "ok" and valueJson
                            // {"iceServers":[]}. Unknown keys and pairs with no name are ignored.
                            if (Global.equals(name, "v"))
                                turnResponse.setValueJson(JsonSerializer.deserializeRaw(valueJson));
                            else if (Global.equals(name, "s"))
                                turnResponse.setStatus(JsonSerializer.deserializeString(valueJson));
                        }
                    }
                }
        );
    }

    /**
     * Null fields are omitted; "v" goes through serializeRaw, so the stored JSON text is written
     * back without extra quoting.
     */
    public static String toJson(final TurnResponse turnResponse)
    {
        return JsonSerializer.serializeObject(
                turnResponse,
                new IAction2<TurnResponse, HashMap<String, String>>() {
                    @Override
                    public void invoke(TurnResponse value, HashMap<String, String> jsonObject) {
                        if (turnResponse.getValueJson() != null)
                            HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "v", JsonSerializer.serializeRaw(turnResponse.getValueJson()));
                        if (turnResponse.getStatus() != null)
                            HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "s", JsonSerializer.serializeString(turnResponse.getStatus()));
                    }
                }
        );
    }

    public String toJson()
    {
        return TurnResponse.toJson(this);
    }
}
