package results;

/**
 * Outcome of one HTTP exchange. success needs status 200 and the required headers; body is set only
 * when those headers are present. statusCode stays -1 when no response arrived.
 */
public final class FetchResult {
    public boolean success;
    public Integer statusCode;
    public String body;
    /**
     * The exchange was interrupted before a response was read.
     */
    public boolean connectionError;
    /**
     * The exchange failed or timed out.
     */
    public boolean timedOut;
}
