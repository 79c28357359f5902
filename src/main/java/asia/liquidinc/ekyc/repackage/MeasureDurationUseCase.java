package asia.liquidinc.ekyc.repackage;

/**
 * Measures how long the manual capture takes.
 */
public final class MeasureDurationUseCase {
    public final TimerRepository timerRepository;
    public final StateStore store;

    public MeasureDurationUseCase(TimerRepository timerRepository, StateStore store) {
        this.timerRepository = timerRepository;
        this.store = store;
    }
}
