package asia.liquidinc.ekyc.repackage;

/**
 * The one-time key could not be prepared for the server's key.
 */
public class KeyAgreementException extends Exception {
    public KeyAgreementException(Throwable cause) {
        super(cause);
    }
}
