/*
 * Holds the inputs of the timing step: the TimestampStore that tells whether a screen's capture
 * has expired, the state store, the settings registry, a clock and a processing marker.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The step that measures how long the document capture takes.
 */
public final class TimingUseCase {
    public final TimestampStore timer;
    public final StateStore store;
    public final ServiceRegistry settings;
    public final Clock clock;
    public final ProcessingMarker logger;

    public TimingUseCase(TimestampStore timer, StateStore store, ServiceRegistry settings, Clock clock, ProcessingMarker logger) {
        this.timer = timer;
        this.store = store;
        this.settings = settings;
        this.clock = clock;
        this.logger = logger;
    }
}
