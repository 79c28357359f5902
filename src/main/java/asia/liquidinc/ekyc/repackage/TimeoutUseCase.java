/*
 * Holds the inputs of the capture-timeout step: the shared state store, a clock, the service
 * registry read for settings, and a processing marker for logging.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The capture timeout's step of the document capture.
 */
public final class TimeoutUseCase {
    public final StateStore store;
    public final Clock clock;
    public final ServiceRegistry settings;
    public final ProcessingMarker logger;

    public TimeoutUseCase(StateStore store, Clock clock, ServiceRegistry settings, ProcessingMarker logger) {
        this.store = store;
        this.clock = clock;
        this.settings = settings;
        this.logger = logger;
    }
}
