package asia.liquidinc.ekyc.repackage;

/**
 * A request payload could not be encrypted.
 */
public class EncryptionException extends Exception {
    public EncryptionException(Throwable cause) {
        super(cause);
    }

    public EncryptionException(String message) {
        super(message);
    }
}
