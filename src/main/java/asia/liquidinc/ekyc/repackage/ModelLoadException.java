package asia.liquidinc.ekyc.repackage;

/**
 * The card model could not be loaded; the cause is the I/O failure.
 */
public final class ModelLoadException extends Exception {
    public ModelLoadException(Throwable cause) {
        super(cause);
    }
}
