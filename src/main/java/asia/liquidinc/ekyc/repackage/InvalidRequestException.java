package asia.liquidinc.ekyc.repackage;

/**
 * The verification server refused a request as invalid (HTTP 400).
 */
public final class InvalidRequestException extends Exception {
    public InvalidRequestException(String message) {
        super(message);
    }
}
