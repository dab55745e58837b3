// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

import java.util.HashMap;

public class HttpRequestArgs {
    private HttpMethod _method;

    public HttpMethod getMethod() {
        return _method;
    }

    public void setMethod(HttpMethod value) {
        _method = value;
    }

    private String _url;

    public String getUrl() {
        return _url;
    }

    public void setUrl(String value) {
        _url = value;
    }

    private final HashMap<String, String> _headers = new HashMap<String, String>();

    public HashMap<String, String> getHeaders() {
        return _headers;
    }
}
