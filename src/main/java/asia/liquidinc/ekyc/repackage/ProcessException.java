package asia.liquidinc.ekyc.repackage;

/**
 * Checked exception with no fields. Only its type carries meaning.
 */
public final class ProcessException extends Exception {
    public ProcessException() {
    }

    /** ResultMapper's external character conversion failures carry the converter's message. */
    public ProcessException(String message) {
        super(message);
    }
}
