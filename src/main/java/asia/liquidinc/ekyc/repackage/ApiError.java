package asia.liquidinc.ekyc.repackage;

/**
 * A server answer whose body could not be read as the SDK expects.
 */
public class ApiError extends Exception {
    public ApiError(Throwable cause) {
        super(cause);
    }
}
