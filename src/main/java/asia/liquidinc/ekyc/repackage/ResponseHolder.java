package asia.liquidinc.ekyc.repackage;

/**
 * Mutable slot for a response. It stays null until something assigns it.
 */
public final class ResponseHolder {
    public StringValueHolder response;
}
