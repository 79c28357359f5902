package asia.liquidinc.ekyc.repackage;

/**
 * A my-number card read gave a result holder of a type MyNumberCardHandler does not know.
 */
public final class ResultTypeException extends Exception {
    public ResultTypeException(String message) {
        super(message);
    }
}
