package asia.liquidinc.ekyc.repackage;

/**
 * Mutable slot for a response. It stays null until something assigns it.
 */
public final class ResponseHolder {
    public StringValueHolder response;
    /** The verification answer's results (EkycClient.fetchVerification), null until one is stored. */
    public ResponseData result;
}
