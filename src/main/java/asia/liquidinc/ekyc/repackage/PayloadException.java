package asia.liquidinc.ekyc.repackage;

/**
 * Building an encrypted payload failed (its digest or key encoding).
 */
public final class PayloadException extends EncryptionException {
    public PayloadException(Throwable cause) {
        super(cause);
    }
}
