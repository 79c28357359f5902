package asia.liquidinc.ekyc.repackage;

/**
 * What one encrypted request returned: its payload, the server's error (code and message) when it sent
 * one, the status and the body text.
 */
public final class TextResult {
    public final Object payload;
    public final StringPair error;
    public final int status;
    public final String message;

    public TextResult(Object payload, StringPair error, int status, String message) {
        this.payload = payload;
        this.error = error;
        this.status = status;
        this.message = message;
    }
}
