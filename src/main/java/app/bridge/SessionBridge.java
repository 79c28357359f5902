package app.bridge;

import asia.liquidinc.ekyc.applicant.document.chip.wa.ui.CardViewUpdatedListener;
import asia.liquidinc.ekyc.repackage.Action3;
import asia.liquidinc.ekyc.repackage.ChipReadingStep;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.CredentialType;

/** Relays callbacks to {@link ChipReadingFragment3}; {@code mode} selects what {@link #run()} calls. */
public final class SessionBridge implements Action3, CardViewUpdatedListener {
    /**
     * Fixed at construction and read only by run(); onViewUpdated ignores it.
     */
    public final int mode;
    public final ChipReadingFragment3 session;

    public SessionBridge(ChipReadingFragment3 session, int mode) {
        this.mode = mode;
        this.session = session;
    }

    /**
     * Mode 0 opens the help screen. Every other value, not only 1, requests card info.
     */
    @Override
    public void run() {
        switch (mode) {
            case 0: session.openHelpScreen(); return;
            default: session.requestCardInfo(); return;
        }
    }

    /**
     * Step and outcome pass through unchanged.
     */
    @Override
    public void onViewUpdated(ChipReadingStep step, CredentialType outcome) { session.forwardResult(step, outcome); }

}
