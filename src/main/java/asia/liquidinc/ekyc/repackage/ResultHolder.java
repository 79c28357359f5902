package asia.liquidinc.ekyc.repackage;

/**
 * Wraps one DataStore, fixed at construction.
 */
public final class ResultHolder {
    public final DataStore data;
    /** The chip read's status for the success result (ChipSuccessResultTask); set by whoever keeps it. */
    public VerificationStatus verificationStatus;

    public ResultHolder(DataStore data) {
        this.data = data;
    }
}
