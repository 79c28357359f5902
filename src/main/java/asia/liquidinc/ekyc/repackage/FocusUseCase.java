package asia.liquidinc.ekyc.repackage;

/**
 * The camera focus step of the document capture.
 */
public final class FocusUseCase {
    public final StateStore store;
    public final CaptureCallback scheduler;

    public FocusUseCase(StateStore store, CaptureCallback scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
