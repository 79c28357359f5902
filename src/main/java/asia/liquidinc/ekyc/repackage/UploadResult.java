package asia.liquidinc.ekyc.repackage;

/**
 * A document call's answer: the error (null on success), the status and the raw body.
 */
public final class UploadResult {
    public final ErrorInfo error;
    public final int status;
    public final String body;

    public UploadResult(ErrorInfo error, int status, String body) {
        this.error = error;
        this.status = status;
        this.body = body;
    }
}
