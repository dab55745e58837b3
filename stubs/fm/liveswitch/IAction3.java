// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public interface IAction3<T1, T2, T3> {
    void invoke(T1 value1, T2 value2, T3 value3);
}
