// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public class HttpTransferFactory {
    public static HttpTransfer getHttpTransfer() {
        return new HttpTransfer();
    }
}
