package asia.liquidinc.ekyc.repackage;

/**
 * Review step of the face flow: keeps the review screen's answer (setResult) and hands its timer
 * to FaceFlowComponent.
 */
public final class ReviewFlow {
    public final FaceSessionConfig request;
    public final FlowStatusReporter reporter;
    public final PhotoProcessor photoProcessor;
    public final ProcessorHolder processorHolder;
    public final SchedulerImpl networkScheduler;
    public final SchedulerImpl networkSub1Scheduler;
    public final SchedulerImpl networkSub2Scheduler;
    public final SchedulerImpl imageScheduler;
    public final StateHolder stateHolder;
    public final TimerImpl timer;
    public final ProcessingMarker eventSink;
    /** The photo uploads made so far (RetryTask uploads again those still pending). */
    public final UploadStatus uploadStatus = new UploadStatus();
    public int result;

    public ReviewFlow(FaceSessionConfig config, FlowStatusReporter reporter, PhotoProcessor photoProcessor, ProcessorHolder processorHolder,
                      SchedulerImpl networkScheduler, SchedulerImpl networkSub1Scheduler, SchedulerImpl networkSub2Scheduler,
                      SchedulerImpl imageScheduler, StateHolder stateHolder, TimerImpl timer, ProcessingMarker marker) {
        this.request = config;
        this.reporter = reporter;
        this.photoProcessor = photoProcessor;
        this.processorHolder = processorHolder;
        this.networkScheduler = networkScheduler;
        this.networkSub1Scheduler = networkSub1Scheduler;
        this.networkSub2Scheduler = networkSub2Scheduler;
        this.imageScheduler = imageScheduler;
        this.stateHolder = stateHolder;
        this.timer = timer;
        this.eventSink = marker;
    }

    /**
     * The review screen's answer: 1 goes on with the photo, 2 takes it again.
     */
    public final void setResult(int result) {
        this.result = result;
    }
}
