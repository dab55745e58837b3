// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

public class Promise<T> extends Future<T> {
    public void resolve(T result) {
        _result.complete(result);
    }

    public void reject(Exception exception) {
        _result.completeExceptionally(exception);
    }
}
