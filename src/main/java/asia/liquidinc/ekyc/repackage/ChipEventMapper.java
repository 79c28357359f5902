package asia.liquidinc.ekyc.repackage;

/**
 * Maps chip events onto the detection state.
 */
public final class ChipEventMapper {
    public final DataStore dataStore;

    public ChipEventMapper(DataStore dataStore) {
        this.dataStore = dataStore;
    }
}
