/*
 * Stands in for WorkManager's settable future as the copied listeners read it (androidx.work's
 * AbstractFuture keeps its value private): state is null while pending, the result when set, a
 * CancelledFutureState when cancelled.
 */
package libinternal.work;

public final class FutureState {
    public volatile Object state;

    public synchronized boolean set(Object value) {
        if (state != null) {
            return false;
        }
        state = value;
        return true;
    }

    public synchronized boolean cancel(boolean interrupt) {
        if (state != null) {
            return false;
        }
        state = new CancelledFutureState(interrupt);
        return true;
    }
}
