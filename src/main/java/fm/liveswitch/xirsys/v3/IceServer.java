/*
 * One ICE server entry as it appears in the service's JSON response, holding the username, url and
 * credential strings. fromJson builds a new instance through a factory callback and then fills it
 * through a per-key callback. fromJsonMultiple applies fromJson to each element of a JSON array.
 * toJson and toJsonMultiple go the other way. Only the three keys "username", "url" and
 * "credential" are read or written. TurnResponseData depends on this type to decode its list, and
 * Client copies each entry into the library's public IceServer.
 */
package fm.liveswitch.xirsys.v3;

import fm.liveswitch.Dynamic;
import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.IAction2;
import fm.liveswitch.IAction3;
import fm.liveswitch.IFunction0;
import fm.liveswitch.IFunctionDelegate1;
import fm.liveswitch.JsonSerializer;

import java.util.ArrayList;
import java.util.HashMap;

class IceServer extends Dynamic{
    private String privateCredential;
    public String getCredential(){
        return privateCredential;
    }
    public void setCredential(String value){
        privateCredential = value;
    }

    private String privateUrl;
    public String getUrl(){
        return privateUrl;
    }
    public void setUrl(String value){
        privateUrl = value;
    }

    private String privateUsername;
    public String getUsername(){
        return privateUsername;
    }
    public void setUsername(String value){
        privateUsername = value;
    }

    public IceServer(){
        super();
    }

    /**
     * The factory supplies an empty instance, and the second callback then runs once for each
     * key/value pair found in the object.
     */
    public static IceServer fromJson(String iceServerJson)
    {
        return JsonSerializer.deserializeObjectFast(
                iceServerJson,
                new IFunction0<IceServer>() {
                    @Override
                    public IceServer invoke() {
                        return new IceServer();
                    }
                },
                new IAction3<IceServer, String, String>() {
                    @Override
                    public void invoke(IceServer iceServer, String name, String valueJson) {
                        // A pair with no name is skipped.
                        if (name != null)
                        {
                            // Keys other than these three have no branch and are dropped; for
                            // example {"url":"turn:x","ttl":1} yields url "turn:x" with username
                            // and credential left null.
                            if (Global.equals(name, "username"))
                                iceServer.setUsername(JsonSerializer.deserializeString(valueJson));
                            else if (Global.equals(name, "url"))
                                iceServer.setUrl(JsonSerializer.deserializeString(valueJson));
                            else if (Global.equals(name, "credential"))
                                iceServer.setCredential(JsonSerializer.deserializeString(valueJson));
                        }
                    }
                }
        );
    }

    /**
     * Each array element is passed as JSON text to fromJson through the delegate.
     */
    public static IceServer[] fromJsonMultiple(String iceServersJson)
    {
        ArrayList<IceServer> values = JsonSerializer.deserializeObjectArray(
                iceServersJson,
                new IFunctionDelegate1<String, IceServer>() {
                    public String getId() {
                        return "fm.liveswitch.xirsys.v3.IceServer.fromJson";
                    }

                    @Override
                    public IceServer invoke(String iceServerJson) {
                        return IceServer.fromJson(iceServerJson);
                    }
                }
        );
        // A null result from the array reader is returned as null, not as an empty array.
        if (values == null)
            return null;
        return values.toArray(new IceServer[0]);
    }

    /**
     * Fields that are null are left out instead of being written as JSON null.
     */
    public static String toJson(final IceServer iceServer)
    {
        return JsonSerializer.serializeObjectFast(
                iceServer,
                new IAction2<IceServer, HashMap<String, String>>() {
                    @Override
                    public void invoke(IceServer value, HashMap<String, String> jsonObject) {
                        // Reads from the captured iceServer argument, not from the value parameter
                        // passed to the callback.
                        if (iceServer.getUsername() != null)
                            HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "username", JsonSerializer.serializeString(iceServer.getUsername()));
                        // For example, an entry with only url "stun:x" set serializes with just a
                        // url key.
                        if (iceServer.getUrl() != null)
                            HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "url", JsonSerializer.serializeString(iceServer.getUrl()));
                        if (iceServer.getCredential() != null)
                            HashMapExtensions.set(HashMapExtensions.getItem(jsonObject), "credential", JsonSerializer.serializeString(iceServer.getCredential()));
                    }
                }
        );
    }

    public String toJson()
    {
        return IceServer.toJson(this);
    }

    /**
     * Each element is serialized with the static toJson and the results are joined into one JSON
     * array.
     */
    public static String toJsonMultiple(final IceServer[] iceServers)
    {
        return JsonSerializer.serializeObjectArray(
                iceServers,
                new IFunctionDelegate1<IceServer, String>() {
                    public String getId() {
                        return "fm.liveswitch.xirsys.v3.IceServer.toJson";
                    }

                    @Override
                    public String invoke(IceServer iceServer) {
                        return IceServer.toJson(iceServer);
                    }
                }
        );
    }
}
