/*
 * WebView client for the terms-of-use view. Each time a page finishes while no load result is
 * recorded, it restarts a 45-second load timeout. A received error reports a failed load through
 * notifyLoadUrlResult. Every navigation request is handed to an external activity instead of
 * loading inside the WebView.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;

import java.util.concurrent.TimeUnit;

public final class TermsWebViewClient extends WebViewClient {
    public final TermsOfUseContentView termsView;

    public TermsWebViewClient(TermsOfUseContentView termsOfUseContentView) {
        this.termsView = termsOfUseContentView;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        TermsOfUseContentView termsOfUseContentView = this.termsView;
        // Any pending timeout is removed first, so repeated page finishes leave at most one
        // timeout queued on the WebView.
        termsOfUseContentView.webView.removeCallbacks(termsOfUseContentView.loadTimeoutTask);
        // Once a load result is set, no new timeout is posted, but the pending one has already
        // been removed above.
        if (termsOfUseContentView.loadResult == null) {
            termsOfUseContentView.webView.postDelayed(termsOfUseContentView.loadTimeoutTask, TimeUnit.SECONDS.toMillis(45L));
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Any received error reports false, whatever the error code or failing URL.
        TermsOfUseContentView.notifyLoadUrlResult(this.termsView, false);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The URL goes out in an ACTION_VIEW intent started from the WebView's context.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        try {
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // Returning true means the WebView itself never navigates to the requested URL.
        return true;
    }
}
