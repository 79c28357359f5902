package asia.liquidinc.ekyc.repackage;

/**
 * A request payload could not be serialized.
 */
public class SerializationException extends Exception {
    public SerializationException(Throwable cause) {
        super(cause);
    }
}
