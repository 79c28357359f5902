package asia.liquidinc.ekyc.repackage;

import android.content.Context;

/**
 * Runs a context task with the context it was posted with, on the thread it is posted to (the UI
 * thread for the manual capture's guidance toast).
 */
public final class UiTaskRunnable implements Runnable {
    public final ContextTask task;
    public final Context context;

    public UiTaskRunnable(ContextTask task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public final void run() {
        this.task.run(this.context);
    }
}
