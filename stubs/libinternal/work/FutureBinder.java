/*
 * Stands in for WorkManager's future chaining step as app.dispatch3.TaskRunner kind 8 uses it
 * (private in androidx.work): the source future and the supplier of the next one, which runs only
 * while the source is not cancelled.
 */
package libinternal.work;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureBinder {
    public final FutureState source;
    public final Supplier supplier;

    public FutureBinder(FutureState source, Supplier supplier) {
        this.source = source;
        this.supplier = supplier;
    }

    /** Supplies the next future. */
    public interface Supplier {
        ListenableFuture supply();
    }
}
