// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringExtensions {
    private static final Pattern placeholder = Pattern.compile("\\{(\\d+)\\}");

    public static String format(String format, Object... args) {
        return placeholder.matcher(format).replaceAll(match -> Matcher.quoteReplacement(String.valueOf(args[Integer.parseInt(match.group(1))])));
    }

    public static String substring(String value, int startIndex, int length) {
        return value.substring(startIndex, startIndex + length);
    }

    public static int getLength(String value) {
        return value.length();
    }
}
