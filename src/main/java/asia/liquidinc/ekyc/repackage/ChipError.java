package asia.liquidinc.ekyc.repackage;

/**
 * What failed a chip read: the status the error screens are chosen by.
 */
public final class ChipError {
    public final ChipStatus status;
    /** PIN tries the card has left; the PIN error screens show it. */
    public int retryCount;
    /** The card input whose PIN got locked; the my-number lock screens pick their text by it. */
    public CardInputType targetPin;

    public ChipError(ChipStatus status) {
        this.status = status;
    }

    public final CardInputType getTargetPin() {
        return targetPin;
    }
}
