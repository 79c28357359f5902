package asia.liquidinc.ekyc.repackage;

/**
 * Thrown when an encrypted server value cannot be decrypted with the request's cipher state.
 */
public final class DecryptionException extends Exception {
    public DecryptionException(Throwable cause) {
        super(cause);
    }
}
