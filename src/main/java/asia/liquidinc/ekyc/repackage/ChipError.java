package asia.liquidinc.ekyc.repackage;

/**
 * What failed a chip read: the status the error screens are chosen by.
 */
public final class ChipError {
    public final ChipStatus status;
    /** PIN tries the card has left; the PIN error screens show it. */
    public int retryCount;

    public ChipError(ChipStatus status) {
        this.status = status;
    }
}
