package app.notice;

/**
 * Told by ListenableWebView each time its page scrolls.
 */
public interface ApiUrlKey {
    void onNotify();
}
