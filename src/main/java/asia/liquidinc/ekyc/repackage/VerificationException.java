package asia.liquidinc.ekyc.repackage;

/**
 * A chip read's arguments were refused with a status of their own; VerificationTask ends the read
 * with that status.
 */
public final class VerificationException extends Exception {
    public final ChipStatus status;

    public VerificationException(ChipStatus status) {
        super(status.name());
        this.status = status;
    }
}
