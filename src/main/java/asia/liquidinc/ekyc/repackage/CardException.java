package asia.liquidinc.ekyc.repackage;

public final class CardException extends Exception {
    /**
     * The CardReadError becomes the exception cause, with no separate message.
     */
    public CardException(CardReadError cause) {
        super(cause);
    }
}
