package asia.liquidinc.ekyc.repackage;

/**
 * Starts the capture once the camera may be used (after the permission, a retry or a restart):
 * the network thread starts and the flow moves on from its current step when it may.
 */
public final class PreviewUseCase {
    public final CaptureArgs args;
    public final StateStore store;
    public final ViewHolder session;
    public final HttpClientFactory clientFactory;
    public final SchedulerImpl executor;
    public final ProcessingMarker logger;

    public PreviewUseCase(CaptureArgs args, StateStore store, ViewHolder session, HttpClientFactory clientFactory, SchedulerImpl executor, ProcessingMarker logger) {
        this.args = args;
        this.store = store;
        this.session = session;
        this.clientFactory = clientFactory;
        this.executor = executor;
        this.logger = logger;
    }

    public final void execute() {
        this.executor.onFinish();
        this.store.state.tryAdvanceFlow();
    }
}
