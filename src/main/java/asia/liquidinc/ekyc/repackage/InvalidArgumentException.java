package asia.liquidinc.ekyc.repackage;

/**
 * A chip read's arguments do not fit together; VerificationTask ends the read with
 * INVALID_FUNCTION_ARGUMENT.
 */
public final class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
