package asia.liquidinc.ekyc.repackage;

/**
 * A key for the request could not be generated.
 */
public class KeyGenerationException extends Exception {
    public KeyGenerationException(Throwable cause) {
        super(cause);
    }
}
