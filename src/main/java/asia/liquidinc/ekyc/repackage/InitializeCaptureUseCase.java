package asia.liquidinc.ekyc.repackage;

/**
 * Starts the manual document capture: the fragment resets the shared state from the arguments,
 * clears the captured images, checks the capture support and records the start time through what
 * this holds.
 */
public final class InitializeCaptureUseCase {
    public final CaptureArgs parameters;
    public final StateStore store;
    public final CaptureImageStore imageStore;
    public final TimestampStore timerRepository;
    public final ProcessingMarker eventLogger;

    public InitializeCaptureUseCase(CaptureArgs parameters, StateStore store, CaptureImageStore imageStore, TimestampStore timerRepository, ProcessingMarker eventLogger) {
        this.parameters = parameters;
        this.store = store;
        this.imageStore = imageStore;
        this.timerRepository = timerRepository;
        this.eventLogger = eventLogger;
    }
}
