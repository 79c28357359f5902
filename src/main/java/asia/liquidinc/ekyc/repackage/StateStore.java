package asia.liquidinc.ekyc.repackage;

/**
 * The document capture's shared state (automatic and manual screens), one per process
 * (StateStoreHolder), with the latest status the flow reported and the applicant's choice on the
 * review screen.
 */
public final class StateStore {
    public VerificationState state = new VerificationState();
    public final ProcessingMarker logger;
    public FlowStatus status;
    public Throwable failure;
    public int reviewChoice;

    public StateStore(ProcessingMarker logger) {
        this.logger = logger;
    }

    /** A fresh start: a new state, no status and no review choice. */
    public final void reset() {
        this.state = new VerificationState();
        this.status = null;
        this.failure = null;
        this.reviewChoice = 0;
    }

    /** Keeps the latest status; the flow counts as finished from then on. */
    public final void reportStatus(FlowStatus status) {
        this.status = status;
        this.failure = null;
        this.state.finished = true;
    }

    public final void reportError(FlowStatus status) {
        reportStatus(status);
        ((LocalProcessingMarker) this.logger).log(String.valueOf(status), "");
    }

    public final void reportFailure(FlowStatus status, Throwable failure) {
        reportStatus(status);
        this.failure = failure;
        ((LocalProcessingMarker) this.logger).log(String.valueOf(status), failure);
    }

    /**
     * Moves the front side's progress to the sub-step given (a crop sets 4) and lets the flow
     * advance if it now may, as VerificationState.advanceFrontOrBack does for a side's restart.
     */
    public final void completeFirst(int value) {
        this.state.frontProgress.value = value;
        this.state.tryAdvanceFlow();
    }

    /** The same for the diagonal side. */
    public final void completeSecond(int value) {
        this.state.diagonalProgress.value = value;
        this.state.tryAdvanceFlow();
    }

    /** The same for the back side. */
    public final void completeThird(int value) {
        this.state.backProgress.value = value;
        this.state.tryAdvanceFlow();
    }
}
