package asia.liquidinc.ekyc.repackage;

/**
 * The server could not be reached, or its answer could not be read.
 */
public class NetworkException extends Exception {
    public NetworkException(Throwable cause) {
        super(cause);
    }
}
