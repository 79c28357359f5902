package errors;

/**
 * An error reported by the card reading SDK: its error code and, for card errors, the sub code.
 */
public final class ErrorInfo {
    public final String errorCode;
    public final String subCode;

    public ErrorInfo(String errorCode, String subCode) {
        this.errorCode = errorCode;
        this.subCode = subCode;
    }
}
