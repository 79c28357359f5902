package asia.liquidinc.ekyc.repackage;

/**
 * The eKYC session object shared by the capture, chip and face steps of one run. It keeps the
 * session's CallbackArgs, which the steps read and SessionResetter restores in place; a new read
 * (VerificationTask) puts a fresh one in its place.
 */
public final class AppContext {
    public CallbackArgs state = new CallbackArgs();

    /**
     * Keeps the failure on the session's args, where the reset clears it again.
     */
    public final void reportError(ErrorCategory category, Throwable error) {
        this.state.errorCategory = category;
        this.state.lastError = error;
    }

    /**
     * Records the status a read failed with on the session's args; VerificationTask then schedules
     * the completion instead of the start.
     */
    public final void fail(ChipStatus status) {
        this.state.error = new ChipError(status);
    }

    /** The error recorded for the current read, or null. */
    public final ChipError getError() {
        return this.state.error;
    }
}
