/*
 * Stands in for Worker's own access to its result future: mFuture is package-private in
 * androidx.work.Worker, and the app's copy of the runnable startWork hands to the background
 * executor (app.dispatch.TaskRunner kind 2) completes it through this class.
 */
package androidx.work;

import androidx.work.impl.utils.futures.SettableFuture;

public final class Workers {
    private Workers() {
    }

    /** The future startWork returned for this worker. */
    public static SettableFuture<ListenableWorker.Result> future(Worker worker) {
        return worker.mFuture;
    }
}
