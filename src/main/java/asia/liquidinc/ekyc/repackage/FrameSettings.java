package asia.liquidinc.ekyc.repackage;

/**
 * Frame settings of the face flow, with its retry state.
 */
public final class FrameSettings {
    public final FlowStatusReporter reporter;
    public final RetryState retryState;

    public FrameSettings(FlowStatusReporter reporter, RetryState retryState) {
        this.reporter = reporter;
        this.retryState = retryState;
    }
}
