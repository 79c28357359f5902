package events;

/**
 * Receives the redirect target and the response body of a request.
 */
public interface EventSink {
    void onRedirect(String url);

    void onResponseBody(String body);
}
