// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public interface IAction2<T1, T2> {
    void invoke(T1 value1, T2 value2);
}
