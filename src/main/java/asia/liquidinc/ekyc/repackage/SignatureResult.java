package asia.liquidinc.ekyc.repackage;

/**
 * What one encrypted request returned: its cardInfo, the server's error (code and message) when it sent
 * one, the status and the body text.
 */
public final class SignatureResult {
    public final CardInfo cardInfo;
    public final StringPair error;
    public final int status;
    public final String message;

    public SignatureResult(CardInfo cardInfo, StringPair error, int status, String message) {
        this.cardInfo = cardInfo;
        this.error = error;
        this.status = status;
        this.message = message;
    }
}
