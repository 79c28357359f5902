/*
 * Stands in for Crashlytics' "send unsent reports" step (firebase-crashlytics is not on the
 * build), whose continuation app.runtime.ActionTask kind 1 copies: the controller, the task
 * the sending waits on (the settings being loaded) and the sender.
 */
package libinternal.crashlytics;

import com.google.android.gms.tasks.Task;

public final class ExperimentStore {
    public final Object controller;
    public final Object task;
    /** Hands the reports to the transport. */
    public final ReportSender sender;

    public ExperimentStore(CrashController controller, Task<?> task, ReportSender sender) {
        this.controller = controller;
        this.task = task;
        this.sender = sender;
    }
}
