package asia.liquidinc.ekyc.repackage;

/**
 * Progress of one capture run; the session reset puts a fresh one in place.
 */
public final class ProgressState {
    /** Whether the run may take its next step (CapturePresenter's shutter and step advance wait for it). */
    public boolean ready;

    public final boolean isReady() {
        return this.ready;
    }
}
