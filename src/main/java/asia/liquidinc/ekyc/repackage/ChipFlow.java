package asia.liquidinc.ekyc.repackage;

/**
 * Runs the face capture: built with the flow's settings, reporter, request context, photo processor
 * and the network and image schedulers; FaceFlowComponent hands it out as captureController.
 */
public final class ChipFlow {
    public final FaceSessionConfig config;
    public final FlowStatusReporter reporter;
    public final RequestContext requestContext;
    public final PhotoProcessor photoProcessor;
    public final ViewHolder viewHolder;
    public final SchedulerImpl networkScheduler;
    public final SchedulerImpl imageScheduler;
    public final ProcessingMarker marker;
    public boolean running;

    public ChipFlow(FaceSessionConfig config, FlowStatusReporter reporter, RequestContext requestContext, PhotoProcessor photoProcessor,
                    ViewHolder viewHolder, SchedulerImpl networkScheduler, SchedulerImpl imageScheduler, ProcessingMarker marker) {
        this.config = config;
        this.reporter = reporter;
        this.requestContext = requestContext;
        this.photoProcessor = photoProcessor;
        this.viewHolder = viewHolder;
        this.networkScheduler = networkScheduler;
        this.imageScheduler = imageScheduler;
        this.marker = marker;
    }

    /**
     * Starts the capture from its first step.
     */
    public final void start() {
        reporter.state.phase = FlowState.START;
        running = true;
    }

    /**
     * Stops the capture (the screen paused); start begins it again.
     */
    public final void stop() {
        running = false;
    }
}
