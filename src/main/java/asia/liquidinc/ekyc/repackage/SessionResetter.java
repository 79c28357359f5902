/*
 * Restores the shared session state to its starting values so the flow can begin again, covering
 * records, step, selection, retry, send, verification and dialog flags.
 */
package asia.liquidinc.ekyc.repackage;

public final class SessionResetter {
    public final AppContext sessionHolder;

    public SessionResetter(AppContext appContext) {
        this.sessionHolder = appContext;
    }

    public final void reset() {
        CallbackArgs args = this.sessionHolder.state;
        // The records list is emptied in place, so any holder of that list sees it empty.
        args.records.items.clear();
        args.started = false;
        args.step = 1;
        args.selection = null;
        args.pendingAction = null;
        args.enabled = true;
        args.confirmed = false;
        args.retrying = false;
        args.retryMode = 1;
        args.lastError = null;
        args.sendStatus = 1;
        args.sent = false;
        args.verified = false;
        args.cancelled = false;
        args.mode = 1;
        // Progress gets a new object rather than being cleared, so an earlier reference keeps its
        // old values.
        args.progress = new ProgressState();
        args.finished = false;
        args.result = null;
        args.dialogShown = false;
        args.errorShown = false;
        args.restarted = false;
    }
}
