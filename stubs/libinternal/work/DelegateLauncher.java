/*
 * Stands in for WorkManager 2.9's constraint listening (WorkConstraintsTrackerKt.listen; the build
 * has WorkManager 2.7): a job that, while active, stops the worker's delegate once the spec's
 * constraints are no longer met. The worker completes it when its own future completes.
 */
package libinternal.work;

import androidx.work.impl.model.WorkSpec;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DelegateLauncher {
    private static final ScheduledExecutorService CHECKS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ConstraintChecks");
        thread.setDaemon(true);
        return thread;
    });

    private DelegateLauncher() {}

    /** Checks the constraints every second until the returned job completes. */
    public static CompletableDeferred<Object> launch(AssetLoader tracker, WorkSpec workSpec, CoroutineDispatcher dispatcher, ConstraintTrackingWorker worker) {
        CompletableDeferred<Object> job = CompletableDeferredKt.CompletableDeferred(null);
        ScheduledFuture<?> check = CHECKS.scheduleWithFixedDelay(() -> {
            if (job.isActive() && !tracker.isConstrained(workSpec)) {
                worker.onConstraintsUnmet();
                job.complete(null);
            }
        }, 1, 1, TimeUnit.SECONDS);
        job.invokeOnCompletion(cause -> {
            check.cancel(false);
            return kotlin.Unit.INSTANCE;
        });
        return job;
    }
}
