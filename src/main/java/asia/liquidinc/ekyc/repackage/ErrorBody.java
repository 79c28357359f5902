package asia.liquidinc.ekyc.repackage;

/**
 * The error_code and error_message of a failed answer.
 */
public final class ErrorBody {
    public final String code;
    public final String detail;

    public ErrorBody(String code, String detail) {
        this.code = code;
        this.detail = detail;
    }
}
