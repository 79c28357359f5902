package asia.liquidinc.ekyc.repackage;

/**
 * A character index of a driver's licence text has no external character in the card's store;
 * the message names the index.
 */
public final class ExternalCharException extends Exception {
    public ExternalCharException(String message) {
        super(message);
    }
}
