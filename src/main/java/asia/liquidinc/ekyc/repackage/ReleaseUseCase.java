/*
 * Stops the document capture when it releases its resources; the store and scope are held next to
 * the scheduler but play no part in execute.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Releases the document capture's resources: its scheduler stops.
 */
public final class ReleaseUseCase {
    public final CaptureCallback scheduler;
    public final StateStore store;
    public final AppContext scope;

    public ReleaseUseCase(CaptureCallback scheduler, StateStore store, AppContext scope) {
        this.scheduler = scheduler;
        this.store = store;
        this.scope = scope;
    }

    public final void execute() {
        // All of the release goes through the scheduler's onCancel, so each call to execute
        // cancels again.
        this.scheduler.onCancel();
    }
}
