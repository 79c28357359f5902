/*
 * Holds a config repository, a state store and an event logger, each final and set once by the
 * constructor; the class declares no method of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Loads the manual capture's configuration.
 */
public final class LoadConfigUseCase {
    public final ConfigRepository configRepository;
    public final StateStore store;
    public final ProcessingMarker eventLogger;

    public LoadConfigUseCase(ConfigRepository configRepository, StateStore store, ProcessingMarker eventLogger) {
        this.configRepository = configRepository;
        this.store = store;
        this.eventLogger = eventLogger;
    }
}
