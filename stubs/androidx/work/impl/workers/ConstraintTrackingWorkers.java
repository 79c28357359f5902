/*
 * Stands in for ConstraintTrackingWorker's own access to its state: the lock, the
 * constraints-unmet flag and the result future are package-private, and the app's copy of the
 * listener it adds to the delegate's future (app.dispatch3.TaskRunner kind 9) reads them here.
 */
package androidx.work.impl.workers;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

public final class ConstraintTrackingWorkers {
    private ConstraintTrackingWorkers() {
    }

    /** The lock guarding the constraints-unmet flag. */
    public static Object lock(ConstraintTrackingWorker worker) {
        return worker.mLock;
    }

    /** True once the constraints stopped being met while the delegate ran. */
    public static boolean areConstraintsUnmet(ConstraintTrackingWorker worker) {
        return worker.mAreConstraintsUnmet;
    }

    /** The worker's result future. */
    public static SettableFuture<ListenableWorker.Result> future(ConstraintTrackingWorker worker) {
        return worker.mFuture;
    }
}
