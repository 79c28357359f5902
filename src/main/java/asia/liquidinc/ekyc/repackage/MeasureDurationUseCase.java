/*
 * Pairs a timestamp store with the shared state store, both fixed at construction; the class
 * declares no method.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Measures how long the manual capture takes.
 */
public final class MeasureDurationUseCase {
    public final TimestampStore timerRepository;
    public final StateStore store;

    public MeasureDurationUseCase(TimestampStore timerRepository, StateStore store) {
        this.timerRepository = timerRepository;
        this.store = store;
    }
}
