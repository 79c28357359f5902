/*
 * Immutable record of six values copied from a SessionConfig through its static getters.
 */
package asia.liquidinc.ekyc.repackage;

public final class ChipDataRecord {
    public final int secondField;
    public final String firstField;
    public final String fifthField;
    public final String fourthField;
    public final String sixthField;
    public final String thirdField;

    /**
     * Each value is read once, here, so an existing record keeps the values the config held at
     * construction.
     */
    public ChipDataRecord(SessionConfig sessionConfig) {
        this.firstField = SessionConfig.getFirstField(sessionConfig);
        this.secondField = SessionConfig.getSecondField(sessionConfig);
        this.thirdField = SessionConfig.getThirdField(sessionConfig);
        this.fourthField = SessionConfig.getFourthField(sessionConfig);
        this.fifthField = SessionConfig.getFifthField(sessionConfig);
        this.sixthField = SessionConfig.getSixthField(sessionConfig);
    }
}
