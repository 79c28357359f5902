package asia.liquidinc.ekyc.repackage;

/**
 * Bytes could not be encrypted with the server's key.
 */
public final class EncodingException extends KeyAgreementException {
    public EncodingException(Throwable cause) {
        super(cause);
    }
}
