package app.bridge;

import asia.liquidinc.ekyc.repackage.ChipReadingStep;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment3;
import asia.liquidinc.ekyc.repackage.ReadCallback;
import asia.liquidinc.ekyc.repackage.ReadingOutcome;
import asia.liquidinc.ekyc.repackage.ResultCallback;
import asia.liquidinc.ekyc.repackage.StateCallback;

/** Relays callbacks to {@link ChipReadingFragment3}; {@code mode} selects what {@link #execute()} calls. */
public final class SessionBridge implements StateCallback, ResultCallback, ReadCallback {
    /**
     * Fixed at construction and read only by execute(); forwardResult ignores it.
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
    public void execute() {
        switch (mode) {
            case 0: session.openHelpScreen(); return;
            default: session.requestCardInfo(); return;
        }
    }

    /**
     * Step and outcome pass through unchanged.
     */
    @Override
    public void forwardResult(ChipReadingStep step, ReadingOutcome outcome) { session.forwardResult(step, outcome); }

}
