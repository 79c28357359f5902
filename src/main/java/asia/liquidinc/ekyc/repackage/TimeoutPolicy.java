package asia.liquidinc.ekyc.repackage;

/**
 * The capture's timeout rule over the detection state.
 */
public final class TimeoutPolicy {
    public final DataStore dataStore;
    public final ProcessorImpl processor;

    public TimeoutPolicy(DataStore dataStore, ProcessorImpl processor) {
        this.dataStore = dataStore;
        this.processor = processor;
    }
}
