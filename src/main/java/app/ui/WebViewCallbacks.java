package app.ui;

/**
 * Marks the in-app browser's page fragments (WebViewFragment); the browser reaches them through
 * their own members.
 */
public interface WebViewCallbacks {
}
