package asia.liquidinc.ekyc.repackage;

/**
 * A result code and its message.
 */
public final class SignatureModel {
    public final String code;
    public final String message;

    public SignatureModel(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
