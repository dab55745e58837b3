// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public interface IFunctionDelegate1<T, R> {
    R invoke(T value);
}
