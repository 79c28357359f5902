/*
 * Stands in for the callback ExecutorCallbackCall.enqueue gives the wrapped call (an anonymous
 * class in retrofit2): it knows the outer call, which it reports to the user's callback.
 */
package libinternal.retrofit;

public final class ExecutorCallback {
    public final ExecutorCallbackCall<?> call;

    public ExecutorCallback(ExecutorCallbackCall<?> call) {
        this.call = call;
    }
}
