package asia.liquidinc.ekyc.repackage;

/**
 * Wraps one DataStore, fixed at construction.
 */
public final class ResultHolder {
    public final DataStore data;

    public ResultHolder(DataStore data) {
        this.data = data;
    }
}
