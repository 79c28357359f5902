/*
 * Stands in for WorkManager's settable result future as the copied ConstraintTrackingWorker uses
 * it (androidx.work keeps its value private): value is null while pending, the result once set,
 * a CancelledFutureState once cancelled; listeners run when it completes.
 */
package libinternal.work;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ResultFuture {
    public volatile Object value;
    private final List<Object[]> listeners = new ArrayList<>();

    public boolean set(Object result) {
        List<Object[]> run;
        synchronized (this) {
            if (value != null) {
                return false;
            }
            value = result;
            run = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Object[] l : run) {
            ((Executor) l[1]).execute((Runnable) l[0]);
        }
        return true;
    }

    public boolean cancel() {
        return set(new CancelledFutureState(false));
    }

    /** Completes with the other future's result once it has one. */
    public void setFuture(ListenableFuture<?> other) {
        other.addListener(() -> {
            try {
                set(other.get());
            } catch (Exception e) {
                set(new CancelledFutureState(false));
            }
        }, new ImmediateExecutor(0));
    }

    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (value == null) {
                listeners.add(new Object[]{listener, executor});
                return;
            }
        }
        executor.execute(listener);
    }
}
