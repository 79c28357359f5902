package asia.liquidinc.ekyc.repackage;

/**
 * Stops the manual capture's timers when the applicant leaves the screen.
 */
public final class StopTimersUseCase {
    public final ConfigRepository configRepository;
    public final StateStore store;
    public final ProcessingMarker eventLogger;

    public StopTimersUseCase(ConfigRepository configRepository, StateStore store, ProcessingMarker eventLogger) {
        this.configRepository = configRepository;
        this.store = store;
        this.eventLogger = eventLogger;
    }

    /** The session's sensor-log timer is cancelled, as the screen does when a review ends. */
    public final void execute() {
        SensorLogger sensorLogger = SessionFacade.session;
        if (sensorLogger != null) {
            sensorLogger.cancelTimer();
        }
    }
}
