package asia.liquidinc.ekyc.repackage;

/**
 * One log upload for the session's applicant: its credentials, id and body.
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
