/*
 * Payload of a successful response, holding only the list of ICE server entries found under the
 * "iceServers" key. fromJson creates an empty instance and sets the list when that key appears,
 * decoding it through IceServer.fromJsonMultiple. If the key is absent, the list stays null.
 * toJson writes the key only when the list is non-null.
 */
package fm.liveswitch.xirsys.v3;

import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.JsonSerializer;

import java.util.HashMap;

class TurnResponseData{
    private IceServer[] privateIceServers;
    public IceServer[] getIceServers(){
        return privateIceServers;
    }
    public void setIceServers(IceServer[] value){
        privateIceServers = value;
    }

    public static TurnResponseData fromJson(String turnResponseDataJson)
    {
        return JsonSerializer.deserializeObject(
                turnResponseDataJson,
                new IFunction0<TurnResponseData>() {
                    @Override
                    public TurnResponseData invoke() {
                        return new TurnResponseData();
                    }
                },
                new IAction3<TurnResponseData, String, String>() {
                    @Override
                    public void invoke(TurnResponseData turnResponseData, String name, String valueJson) {
                        if (name != null)
                        {
                            // Any other key is ignored, and a null from fromJsonMultiple is stored
                            // as is.
                            if (Global.equals(name, "iceServers"))
                                turnResponseData.setIceServers(IceServer.fromJsonMultiple(valueJson));
                        }
                    }
                }
        );
    }

    public static String toJson(final TurnResponseData turnResponseData)
    {
        return JsonSerializer.serializeObject(
                turnResponseData,
                new IAction2<TurnResponseData, HashMap<String, String>>() {
                    @Override
                    public void invoke(TurnResponseData value, HashMap<String, String> jsonObject) {
                        // The array is serialized through IceServer.toJsonMultiple and stored as
                        // that key's JSON text.
                        if (turnResponseData.getIceServers() != null)
                            HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "iceServers", IceServer.toJsonMultiple(turnResponseData.getIceServers()));
                    }
                }
        );
    }

    public String toJson()
    {
        return TurnResponseData.toJson(this);
    }
}
