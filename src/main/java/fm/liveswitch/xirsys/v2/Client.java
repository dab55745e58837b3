/*
 * Fetches ICE servers from a XirSys HTTP service and returns them as platform IceServer objects
 * through a Promise. The constructors and setters fill plain fields. getIceServers reads those
 * fields when it is called, builds a GET URL from this instance's endpoint, and sends the request
 * asynchronously. The callback parses the body with IceResponse, then either rejects the promise
 * or converts each server and resolves it.
 */
package fm.liveswitch.xirsys.v2;

import fm.liveswitch.Future;
import fm.liveswitch.HttpMethod;
import fm.liveswitch.HttpRequestArgs;
import fm.liveswitch.HttpResponseArgs;
import fm.liveswitch.HttpTransfer;
import fm.liveswitch.HttpTransferFactory;
import fm.liveswitch.IAction1;
import fm.liveswitch.Promise;
import fm.liveswitch.StringExtensions;

import java.util.ArrayList;

public class Client {

    /**
     * The shorter constructors chain down to the six-argument one, which fills in "default" for
     * application and room and true for secure.
     */
    public Client(String ident, String secret, String domain) {
        this(ident, secret, domain, "default");
    }

    public Client(String ident, String secret, String domain, String application) {
        this(ident, secret, domain, application, "default");
    }

    public Client(String ident, String secret, String domain, String application, String room) {
        this(ident, secret, domain, application, room, true);
    }

    public Client(String ident, String secret, String domain, String application, String room, boolean secure) {
        setIdent(ident);
        setSecret(secret);
        setDomain(domain);
        setApplication(application);
        setRoom(room);
        setSecure(secure);
        // The endpoint is copied from the static default at construction, so a later
        // setDefaultEndpoint call affects only clients built after it.
        setEndpoint(getDefaultEndpoint());
    }

    /**
     * Returns before the response arrives; the promise is settled only inside the callback.
     */
    private void doGetIceServers(final Promise<fm.liveswitch.IceServer[]> promise) {
        // The endpoint passes through addQueryToUrl six times, innermost call first, so the
        // parameters are added in the order ident, secret, domain, application, room, secure, with
        // secure sent as "1" or "0".
        String url = HttpTransfer.addQueryToUrl(HttpTransfer.addQueryToUrl(HttpTransfer.addQueryToUrl(HttpTransfer.addQueryToUrl(HttpTransfer.addQueryToUrl(HttpTransfer.addQueryToUrl(getEndpoint(), "ident", getIdent()), "secret", getSecret()), "domain", getDomain()), "application", getApplication()), "room", getRoom()), "secure", getSecure() ? "1" : "0");
        HttpRequestArgs requestArgs = new HttpRequestArgs();
        requestArgs.setMethod(HttpMethod.Get);
        requestArgs.setUrl(url);
        HttpTransferFactory.getHttpTransfer().sendTextAsync(requestArgs, new IAction1<HttpResponseArgs>() {
            public void invoke(HttpResponseArgs responseArgs) {
                IceResponse response = IceResponse.fromJson(responseArgs.getTextContent());
                if (response == null) {
                    promise.reject(new Exception("XirSys: null response"));
                } else if (response.getStatus().getHasValue() && response.getStatus().getValue() != 200) {
                    promise.reject(new Exception(StringExtensions.format("XirSys: {0} {1}", response.getStatus().toString(), response.getError())));
                } else {
                    ArrayList<fm.liveswitch.IceServer> iceServers = new ArrayList<fm.liveswitch.IceServer>();
                    for (IceServer server : response.getData().getIceServers()) {
                        // A server gets credentials only when both username and credential are
                        // non-null; one with a username but no credential becomes a URL-only
                        // server.
                        if (server.getUsername() != null && server.getCredential() != null) {
                            iceServers.add(new fm.liveswitch.IceServer(server.getUrl(), server.getUsername(), server.getCredential()));
                        } else {
                            iceServers.add(new fm.liveswitch.IceServer(server.getUrl()));
                        }
                    }
                    promise.resolve(iceServers.toArray(new fm.liveswitch.IceServer[0]));
                }
            }
        });
    }

    private String _application;

    public String getApplication() {
        return _application;
    }

    public void setApplication(String value) {
        _application = value;
    }

    private static String __defaultEndpoint = "https://service.xirsys.com/ice";

    public static String getDefaultEndpoint() {
        return __defaultEndpoint;
    }

    public static void setDefaultEndpoint(String value) {
        __defaultEndpoint = value;
    }

    private String _domain;

    public String getDomain() {
        return _domain;
    }

    public void setDomain(String value) {
        _domain = value;
    }

    private String _endpoint;

    public String getEndpoint() {
        return _endpoint;
    }

    public void setEndpoint(String value) {
        _endpoint = value;
    }

    /**
     * Returns the promise at once as a Future; it later resolves to the converted array or rejects
     * from the callback in doGetIceServers.
     */
    public Future<fm.liveswitch.IceServer[]> getIceServers() {
        Promise<fm.liveswitch.IceServer[]> promise = new Promise<fm.liveswitch.IceServer[]>();
        doGetIceServers(promise);
        return promise;
    }

    private String _ident;

    public String getIdent() {
        return _ident;
    }

    public void setIdent(String value) {
        _ident = value;
    }

    private String _room;

    public String getRoom() {
        return _room;
    }

    public void setRoom(String value) {
        _room = value;
    }

    private String _secret;

    public String getSecret() {
        return _secret;
    }

    public void setSecret(String value) {
        _secret = value;
    }

    private boolean _secure;

    public boolean getSecure() {
        return _secure;
    }

    public void setSecure(boolean value) {
        _secure = value;
    }

    /**
     * Joins the same six settings, in the same order as the URL query, into an ampersand-separated
     * string, with secure again as "1" or "0".
     */
    private String toFormData() {
        return StringExtensions.format("ident={0}&secret={1}&domain={2}&application={3}&room={4}&secure={5}", new Object[]{getIdent(), getSecret(), getDomain(), getApplication(), getRoom(), getSecure() ? "1" : "0"});
    }
}
