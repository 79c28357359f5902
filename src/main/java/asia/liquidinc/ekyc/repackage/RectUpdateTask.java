/*
 * Stores a newly measured frame rectangle in the owner's detection state. When the current
 * verification step has finished its capture progress, it also fires the screen's ready action.
 */
package asia.liquidinc.ekyc.repackage;

public final class RectUpdateTask implements Task {
    public final int height;
    public final int left;
    public final int top;
    public final int width;
    public final VerificationController owner;

    /**
     * The parameter named right is kept as width and passed as FrameRect's third value, so callers
     * supply a width there.
     */
    public RectUpdateTask(VerificationController verification, int left, int top, int right, int height) {
        this.owner = verification;
        this.left = left;
        this.top = top;
        this.width = right;
        this.height = height;
    }

    @Override
    public final void execute() {
        DetectionState detection = this.owner.detectionState;
        int left = this.left;
        int top = this.top;
        int width = this.width;
        int height = this.height;
        // These getClass() calls, here and on tracker, only throw a NullPointerException when the
        // object is null.
        detection.getClass();
        detection.frameRect = new FrameRect(left, top, width, height);
        VerificationState state = this.owner.screen.model.store.state;
        // The ready action fires for flow 3 with front progress complete, for flow 11 with back
        // progress complete, or for any completed flow whose diagonal progress is complete. For
        // example, flow 3 with its front still incomplete does nothing unless the third test
        // holds.
        if ((state.verificationFlow == 3 && state.frontProgress.isComplete())
                || (state.verificationFlow == 11 && state.backProgress.isComplete())
                || (state.isFlowComplete() && state.diagonalProgress.isComplete())) {
            this.owner.tracker.getClass();
            this.owner.screen.readyAction.run();
        }
    }
}
