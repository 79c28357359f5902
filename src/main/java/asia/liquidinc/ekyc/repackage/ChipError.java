package asia.liquidinc.ekyc.repackage;

/**
 * What failed a chip read: the status the error screens are chosen by.
 */
public final class ChipError {
    public final ChipStatus status;

    public ChipError(ChipStatus status) {
        this.status = status;
    }
}
