package asia.liquidinc.ekyc.repackage;

/**
 * An external character list of a driver's licence holds a null element.
 */
public final class NullElementException extends Exception {
    public NullElementException(String message) {
        super(message);
    }
}
