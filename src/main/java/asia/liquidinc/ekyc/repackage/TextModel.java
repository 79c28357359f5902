package asia.liquidinc.ekyc.repackage;

/**
 * A result code and its message.
 */
public final class TextModel {
    public final String code;
    public final String message;

    public TextModel(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
