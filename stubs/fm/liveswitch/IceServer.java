// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public class IceServer {
    private final String _url;
    private final String _username;
    private final String _credential;

    public IceServer(String url) {
        this(url, null, null);
    }

    public IceServer(String url, String username, String credential) {
        _url = url;
        _username = username;
        _credential = credential;
    }

    public String getUrl() {
        return _url;
    }

    public String getUsername() {
        return _username;
    }

    public String getCredential() {
        return _credential;
    }
}
