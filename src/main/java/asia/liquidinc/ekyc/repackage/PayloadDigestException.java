package asia.liquidinc.ekyc.repackage;

/**
 * The digest of a payload could not be computed.
 */
public class PayloadDigestException extends Exception {
    public PayloadDigestException(Throwable cause) {
        super(cause);
    }
}
