package asia.liquidinc.ekyc.repackage;

/**
 * Status code and body text of one server answer.
 */
public final class HttpResponse {
    public final int statusCode;
    public final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public final boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }
}
