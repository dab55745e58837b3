// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public class HttpResponseArgs {
    private String _textContent;

    public String getTextContent() {
        return _textContent;
    }

    public void setTextContent(String value) {
        _textContent = value;
    }
}
