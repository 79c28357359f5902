package asia.liquidinc.ekyc.repackage;

/**
 * Runnable that forwards each run to a PendingAction, as ActionRunnable does.
 */
public final class DelegatingRunnable implements Runnable {
    public final PendingAction task;

    public DelegatingRunnable(PendingAction pendingAction) {
        this.task = pendingAction;
    }

    @Override
    public final void run() {
        this.task.execute();
    }
}
