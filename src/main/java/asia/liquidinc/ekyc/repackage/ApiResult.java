package asia.liquidinc.ekyc.repackage;

/**
 * One answer to an encrypted request: its data (null unless the call returns some), the error
 * body when the server sent one, the status and the raw body text.
 */
public final class ApiResult {
    public final Object data;
    public final ErrorBody error;
    public final int status;
    public final String message;

    public ApiResult(Object data, ErrorBody error, int status, String message) {
        this.data = data;
        this.error = error;
        this.status = status;
        this.message = message;
    }
}
