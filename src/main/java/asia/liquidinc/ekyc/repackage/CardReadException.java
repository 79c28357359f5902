package asia.liquidinc.ekyc.repackage;

/**
 * A card read that could not be turned into a response (ResultParser's image conversion failure,
 * with its message).
 */
public final class CardReadException extends Exception {
    public CardReadException(String message) {
        super(message);
    }
}
