// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public class NullableInteger {
    private final Integer _value;

    public NullableInteger() {
        _value = null;
    }

    public NullableInteger(int value) {
        _value = value;
    }

    public boolean getHasValue() {
        return _value != null;
    }

    public int getValue() {
        return _value;
    }

    public String toString() {
        return String.valueOf(_value);
    }
}
