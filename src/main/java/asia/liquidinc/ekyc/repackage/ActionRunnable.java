package asia.liquidinc.ekyc.repackage;

/**
 * Adapts a PendingAction to Runnable. Each run calls execute again.
 */
public final class ActionRunnable implements Runnable {
    public final PendingAction action;

    public ActionRunnable(PendingAction pendingAction) {
        this.action = pendingAction;
    }

    @Override
    public final void run() {
        this.action.execute();
    }
}
