// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

import java.nio.charset.StandardCharsets;

public class Utf8 {
    public static byte[] encode(String value) {
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
