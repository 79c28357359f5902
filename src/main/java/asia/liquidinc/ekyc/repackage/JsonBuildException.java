package asia.liquidinc.ekyc.repackage;

/**
 * A request body could not be built as JSON.
 */
public final class JsonBuildException extends Exception {
    public JsonBuildException(Throwable cause) {
        super(cause);
    }
}
