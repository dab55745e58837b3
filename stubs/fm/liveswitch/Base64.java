// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public class Base64 {
    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
