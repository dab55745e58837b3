// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

public class Future<T> {
    final CompletableFuture<T> _result = new CompletableFuture<T>();

    /** Blocks until the future settles: gives the value, or throws the rejection's exception. */
    public T waitForResult() throws Exception {
        try {
            return _result.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }
}
