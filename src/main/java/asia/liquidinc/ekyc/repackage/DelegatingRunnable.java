package asia.liquidinc.ekyc.repackage;

/**
 * Runnable that forwards each run to a Task, as ActionRunnable does.
 */
public final class DelegatingRunnable implements Runnable {
    public final Task task;

    public DelegatingRunnable(Task pendingAction) {
        this.task = pendingAction;
    }

    @Override
    public final void run() {
        this.task.execute();
    }
}
