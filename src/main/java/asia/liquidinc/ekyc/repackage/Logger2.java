package asia.liquidinc.ekyc.repackage;

/**
 * The state of the JPKI chip flow the SDK screens share (ServiceHolder2): where its logs go, the
 * read's request and outcome, the session a verification sets up (VerificationStep) and the error
 * the verification was refused with.
 */
public final class Logger2 {
    public final ProcessingMarker marker;
    public final ChipReadRequest chipReadRequest = new ChipReadRequest();
    public ChipSession session;
    public ChipStatus error;

    public Logger2(ProcessingMarker marker) {
        this.marker = marker;
    }

    /** Records the status the verification was refused with. */
    public final void setError(ChipStatus error) {
        this.error = error;
    }

    /** The status the verification was refused with, or null. */
    public final ChipStatus getError() {
        return this.error;
    }
}
