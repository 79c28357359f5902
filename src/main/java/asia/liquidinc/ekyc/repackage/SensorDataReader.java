package asia.liquidinc.ekyc.repackage;

/**
 * Reads motion sensor data into the detection state.
 */
public final class SensorDataReader {
    public final DataStore dataStore;

    public SensorDataReader(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
