/*
 * Handles the items of the web screen's popup menu and acts on the WebViewFragment reached through
 * the toolbar listener's host. The items move forward in history, reload the page, open the page
 * in an external browser and copy its URL. Every item returns true, unknown ones included, so the
 * click is always reported as handled.
 */
package account.ui;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;

public final class WebPopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final WebToolbarClickListener host;

    public WebPopupMenuListener(WebToolbarClickListener host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        final WebViewFragment frag = host.host;
        switch (menuItem.getItemId()) {
        case R.id.dmenu_web_forward:
            // Moves forward only when the history has a next page. The nav buttons are refreshed
            // afterwards so their enabled state follows the new position.
            if (frag.webView != null && frag.webView.canGoForward()) {
                frag.webView.goForward();
                frag.updateNavButtons();
            }
            break;

        case R.id.dmenu_web_reload:
            frag.reloadPage();
            break;

        case R.id.dmenu_web_open_browser:
            AnalyticsTracker.INSTANCE.logCtWebviewHome("ct_webview_open_browser");
            // Prefers the URL the WebView reports. When that is null it falls back to the
            // fragment's currentUrl, and it does nothing if that is also empty.
            if(frag.webView.getUrl() == null) {
                if (!AppUtils.isNullOrEmpty(frag.currentUrl)) {
                    frag.openExternalUrl(frag.currentUrl);
                }
            } else {
                frag.openExternalUrl(frag.webView.getUrl());
            }
            break;
        case R.id.dmenu_web_url_copy:
            AnalyticsTracker.INSTANCE.logCtWebviewHome("ct_webview_url_copy");
            String copyUrl = null;
            copyUrl = frag.webView.getUrl();
            if (!AppUtils.isNullOrEmpty(copyUrl)) {
                try {
                    ClipboardManager manager = (ClipboardManager) frag.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData.Item item = new ClipData.Item(copyUrl);
                    String[] mimeType = new String[]{"text/plain"};
                    // The clip has a null label and one plain-text item holding the URL. Any
                    // exception while reaching the clipboard is swallowed, leaving the clipboard
                    // as it was.
                    ClipData clip = new ClipData(new ClipDescription(null, mimeType), item);
                    manager.setPrimaryClip(clip);
                } catch (Exception ignored) {
                }
            }
            break;
        default:
            break;
        }
        return true;
    }
}
