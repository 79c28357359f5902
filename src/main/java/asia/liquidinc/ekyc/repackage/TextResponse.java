package asia.liquidinc.ekyc.repackage;

/**
 * A result code and its message.
 */
public final class TextResponse {
    public final String code;
    public final String message;

    public TextResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
