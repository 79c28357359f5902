package response;

/**
 * The answer to one GET request of AnalyticsClient's role 6 (sendGetRequest): the HTTP status
 * code and the body read from the connection, null when there was no stream.
 */
public final class AutoResultParam {
    public final int code;
    public final String body;

    public AutoResultParam(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
