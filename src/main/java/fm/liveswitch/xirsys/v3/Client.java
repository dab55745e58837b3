/*
 * Fetches ICE server credentials from a remote TURN credential service and converts them into the
 * library's own IceServer objects. A client is built with ident, secret and channel. getIceServers
 * creates a promise and hands it to doGetIceServers, which sends one authenticated PUT and settles
 * the promise from the response callback. The callback decodes the TurnResponse envelope, checks
 * that its status is "ok", decodes the TurnResponseData inside it and maps each entry to a public
 * IceServer.
 */
package fm.liveswitch.xirsys.v3;

import fm.liveswitch.Base64;
import fm.liveswitch.Future;
import fm.liveswitch.Global;
import fm.liveswitch.HashMapExtensions;
import fm.liveswitch.HttpMethod;
import fm.liveswitch.HttpRequestArgs;
import fm.liveswitch.HttpResponseArgs;
import fm.liveswitch.HttpTransferFactory;
import fm.liveswitch.IAction1;
import fm.liveswitch.JsonSerializer;
import fm.liveswitch.Promise;
import fm.liveswitch.StringExtensions;
import fm.liveswitch.Utf8;

import java.util.ArrayList;

public class Client{
    /**
     * Static, so shared by every Client; it is read only in the constructor.
     */
    private static String __defaultEndpoint = "https://global.xirsys.net/_turn";
    
    /**
     * Appended as the final path segment of the request URL.
     */
    private String privateChannel;
    public String getChannel(){
        return privateChannel;
    }
    public void setChannel(String value){
        privateChannel = value;
    }

    public static String getDefaultEndpoint(){
        return __defaultEndpoint;
    }
    public static void setDefaultEndpoint(String value){
        __defaultEndpoint = value;
    }

    private String privateEndpoint;
    public String getEndpoint(){
        return privateEndpoint;
    }
    public void setEndpoint(String value){
        privateEndpoint = value;
    }

    private String privateIdent;
    public String getIdent(){
        return privateIdent;
    }
    public void setIdent(String value){
        privateIdent = value;
    }

    private String privateSecret;
    public String getSecret(){
        return privateSecret;
    }
    public void setSecret(String value){
        privateSecret = value;
    }

    private boolean privateSecure;
    public boolean getSecure(){
        return privateSecure;
    }
    public void setSecure(boolean value){
        privateSecure = value;
    }

    /**
     * Same as the four-argument constructor with secure set to true.
     */
    public Client(String ident, String secret, String channel){
        this(ident, secret, channel, true);
    }

    public Client(String ident, String secret, String channel, boolean secure){
        setIdent(ident);
        setSecret(secret);
        setChannel(channel);
        setSecure(secure);
        // Copies the current static default, so a later setDefaultEndpoint call does not change
        // clients that already exist.
        setEndpoint(getDefaultEndpoint());
    }

    /**
     * Sends the request and returns at once; the promise is resolved or rejected later, inside the
     * response callback.
     */
    private void doGetIceServers(final Promise<fm.liveswitch.IceServer[]> promise){
        String endpoint = getEndpoint().endsWith("/")
                ? StringExtensions.substring(getEndpoint(), 0, StringExtensions.getLength(getEndpoint()) - 1)
                : getEndpoint();
        String url = StringExtensions.format("{0}/{1}", endpoint, getChannel());

        HttpRequestArgs requestArgs = new HttpRequestArgs();
        requestArgs.setMethod(HttpMethod.Put);
        requestArgs.setUrl(url);
        // Basic credentials are the Base64 of the UTF-8 bytes of "ident:secret"; for example ident
        // "a" and secret "b" give "a:b", sent as "Basic YTpi".
        HashMapExtensions.set(HashMapExtensions.getItem(requestArgs.getHeaders()), "Authorization", StringExtensions.format("Basic {0}", Base64.encode(Utf8.encode(StringExtensions.format("{0}:{1}", getIdent(), getSecret())))));
        HttpTransferFactory.getHttpTransfer().sendTextAsync(requestArgs, new IAction1<HttpResponseArgs>() {
            @Override
            public void invoke(HttpResponseArgs responseArgs) {
                // The body is first read as the outer envelope, whose value stays as raw JSON text
                // until the status is known.
                TurnResponse turnResponse = TurnResponse.fromJson(responseArgs.getTextContent());
                // A null envelope means the body could not be read as a response object, so there
                // is no status to report.
                if (turnResponse == null){
                    promise.reject(new Exception("XirSys: null response"));
                    return;
                }
                // Any status other than "ok" rejects, with the status and the value read as a JSON
                // string in the message; for example status "error" with value "\"bad_request\""
                // yields "... error bad_request".
                if (!Global.equals(turnResponse.getStatus(), TurnResponseStatus.getOK()))
                {
                    promise.reject(new Exception(StringExtensions.format("XirSys: {0} {1}", turnResponse.getStatus(), JsonSerializer.deserializeString(turnResponse.getValueJson()))));
                    return;
                }

                // Decoded only after the status check, because on success the value holds the data
                // object and not an error string.
                TurnResponseData turnResponseData = TurnResponseData.fromJson(turnResponse.getValueJson());
                if (turnResponseData == null)
                {
                    promise.reject(new Exception(StringExtensions.format("XirSys: invalid value ({0})", turnResponse.getValueJson())));
                    return;
                }

                ArrayList<fm.liveswitch.IceServer> iceServers = new ArrayList<fm.liveswitch.IceServer>();
                for (IceServer turnIceServer : turnResponseData.getIceServers())
                {
                    // A credentialed server needs both username and credential; if either is
                    // missing, only the URL is kept, as for a STUN entry.
                    if (turnIceServer.getUsername() != null && turnIceServer.getCredential() != null){
                        iceServers.add(new fm.liveswitch.IceServer(turnIceServer.getUrl(),
                                turnIceServer.getUsername(), turnIceServer.getCredential()));
                    }
                    else{
                        iceServers.add(new fm.liveswitch.IceServer(turnIceServer.getUrl()));
                    }
                }

                // Each earlier failure branch returns right after rejecting, so control reaches
                // this resolve only when every check has passed.
                promise.resolve(iceServers.toArray(new fm.liveswitch.IceServer[0]));
            }
        });
    }

    /**
     * Each call issues a new request; results are not cached between calls.
     */
    public Future<fm.liveswitch.IceServer[]> getIceServers(){
        final Promise<fm.liveswitch.IceServer[]> promise = new Promise<>();
        doGetIceServers(promise);
        return promise;
    }
}
