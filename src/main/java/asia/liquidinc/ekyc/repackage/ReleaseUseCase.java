package asia.liquidinc.ekyc.repackage;

/**
 * Releases the document capture's resources: its scheduler stops.
 */
public final class ReleaseUseCase {
    public final CaptureCallback scheduler;
    public final StateStore store;
    public final AppScope scope;

    public ReleaseUseCase(CaptureCallback scheduler, StateStore store, AppScope scope) {
        this.scheduler = scheduler;
        this.store = store;
        this.scope = scope;
    }

    public final void execute() {
        this.scheduler.onCancel();
    }
}
