/*
 * Stands in for Crashlytics' continuation that sends the unsent reports once the settings are
 * loaded (firebase-crashlytics is not on the build), started by app.runtime.ActionTask kind 1 on
 * the controller's executor: it sends each stored report and completes when all are handed over.
 */
package libinternal.crashlytics;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class SendReportsContinuation implements SuccessContinuation<Object, Object> {
    public final ExperimentStore step;
    public final Executor executor;

    public SendReportsContinuation(ExperimentStore step, Executor executor) {
        this.step = step;
        this.executor = executor;
    }

    @Override
    public Task<Object> then(Object settings) {
        return Tasks.call(executor, () -> ((CrashController) step.controller).sendReports(step.sender));
    }
}
