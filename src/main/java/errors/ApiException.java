package errors;

/**
 * An error reported by the card reading and signing calls: its error code (for example
 * "E0000002") and, for card errors, the sub code (for example "-3"). The screens map the pair to
 * a result code.
 */
public final class ApiException extends Exception {
    public final String code;
    public final String subCode;

    public ApiException(String code, String subCode) {
        super(code);
        this.code = code;
        this.subCode = subCode;
    }
}
