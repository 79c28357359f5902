/*
 * Forwards each WebView download request to the owning WebViewFragment with only its URL; the user
 * agent, file name, MIME type and length are not passed on.
 */
package account.ui;

import android.webkit.DownloadListener;

public final class DownloadStartListener implements DownloadListener {

    public final WebViewFragment owner;

    public DownloadStartListener(WebViewFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String fileName, String mimetype, long contentLength) {
        this.owner.downloadWithPermission(url);

    }

}
