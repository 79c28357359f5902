/*
 * Keeps a state store and an event logger, both final and set once; the class declares no
 * operation.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Logs the manual capture's events.
 */
public final class LogEventUseCase {
    public final StateStore store;
    public final ProcessingMarker eventLogger;

    public LogEventUseCase(StateStore store, ProcessingMarker eventLogger) {
        this.store = store;
        this.eventLogger = eventLogger;
    }
}
