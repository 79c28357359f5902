package asia.liquidinc.ekyc.repackage;

/**
 * Adapts a Task to Runnable. Each run calls execute again.
 */
public final class ActionRunnable implements Runnable {
    public final Task action;

    public ActionRunnable(Task pendingAction) {
        this.action = pendingAction;
    }

    @Override
    public final void run() {
        this.action.execute();
    }
}
