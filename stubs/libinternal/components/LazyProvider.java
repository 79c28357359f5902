/*
 * Stands in for firebase-components' optional provider (package-private in the library): UNSET
 * until a provider is given once; a callback waiting for it then gets it.
 */
package libinternal.components;

import app.callback2.ResultCallback;
import app.callback2.ValueProvider;

public final class LazyProvider {
    public static final Object UNSET = new Object();

    public volatile Object value = UNSET;
    public ResultCallback pendingCallback;

    /** Calls callback with the provider now when it was given, else once it is. */
    public synchronized void whenAvailable(ResultCallback callback) {
        if (value != UNSET) {
            callback.onResult((ValueProvider) value);
        } else {
            pendingCallback = callback;
        }
    }
}
