package asia.liquidinc.ekyc.repackage;

public final class CardException extends Exception {
    /**
     * The CardReadException becomes the exception cause, with no separate message.
     */
    public CardException(CardReadException cause) {
        super(cause);
    }
}
