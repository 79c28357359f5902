package asia.liquidinc.ekyc.repackage;

/**
 * Starts the manual capture once the camera may be used (after the permission, a retry or a
 * restart): its thread starts and the flow moves on from its current step when it may.
 */
public final class StartCaptureUseCase {
    public final CaptureArgs parameters;
    public final StateStore store;
    public final MediaRepository mediaRepository;
    public final ImageFileStore imageFileStore;
    public final SchedulerImpl scheduler;
    public final ProcessingMarker eventLogger;

    public StartCaptureUseCase(CaptureArgs parameters, StateStore store, MediaRepository mediaRepository, ImageFileStore imageFileStore, SchedulerImpl scheduler, ProcessingMarker eventLogger) {
        this.parameters = parameters;
        this.store = store;
        this.mediaRepository = mediaRepository;
        this.imageFileStore = imageFileStore;
        this.scheduler = scheduler;
        this.eventLogger = eventLogger;
    }

    public final void execute() {
        this.scheduler.onFinish();
        this.store.state.tryAdvanceFlow();
    }
}
