// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

import java.util.Objects;

public class Global {
    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
