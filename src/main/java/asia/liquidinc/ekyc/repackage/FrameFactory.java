package asia.liquidinc.ekyc.repackage;

/**
 * Frame factory of the face flow, with its retry state.
 */
public final class FrameFactory {
    public final FlowStatusReporter reporter;
    public final RetryState retryState;

    public FrameFactory(FlowStatusReporter reporter, RetryState retryState) {
        this.reporter = reporter;
        this.retryState = retryState;
    }
}
