package account.ui;

/**
 * The host of the browser's tab picker (WebViewActivity). The picker and its rows keep it under
 * this type and cast it back to the activity to switch or close tabs.
 */
public interface BooleanValue {
}
