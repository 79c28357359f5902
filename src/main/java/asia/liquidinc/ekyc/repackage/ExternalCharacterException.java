package asia.liquidinc.ekyc.repackage;

/**
 * An external character image of a driver's licence could not be converted.
 */
public final class ExternalCharacterException extends Exception {
    public ExternalCharacterException(String message) {
        super(message);
    }
}
