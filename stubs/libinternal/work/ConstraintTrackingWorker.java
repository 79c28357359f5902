/*
 * Stands in for WorkManager 2.9's ConstraintTrackingWorker (the build has WorkManager 2.7, whose
 * worker keeps a different, private state), whose start step app.nav.TaskRunnable kind 4 and
 * delegate-result listener app.dispatch3.TaskRunner kind 9 copy: the result future (h), the
 * worker's parameters, the delegate worker (i) and its parameters (e), the lock (f) guarding the
 * constraints-unmet flag (g).
 */
package libinternal.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public final class ConstraintTrackingWorker {
    public final Context context;
    public final WorkerParams workerParams;
    public final WorkerParameters e;
    public final Object f = new Object();
    public volatile boolean g;
    public final ResultFuture h = new ResultFuture();
    public ListenableWorker i;

    public ConstraintTrackingWorker(Context context, WorkerParams workerParams, WorkerParameters delegateParams) {
        this.context = context;
        this.workerParams = workerParams;
        this.e = delegateParams;
    }

    /** The tracked constraints stopped being met: the delegate is stopped and the work retried. */
    public void onConstraintsUnmet() {
        synchronized (f) {
            g = true;
        }
        if (i != null) {
            i.stop();
        }
    }
}
