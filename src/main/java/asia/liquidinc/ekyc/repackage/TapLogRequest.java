package asia.liquidinc.ekyc.repackage;

/**
 * One UX log upload (POST /ux_logs) for the session's applicant.
 */
public final class TapLogRequest {
    public final NameKey credentials;
    public final String requestId;
    public final String body;

    public TapLogRequest(NameKey credentials, String requestId, String body) {
        this.credentials = credentials;
        this.requestId = requestId;
        this.body = body;
    }
}
