package asia.liquidinc.ekyc.repackage;

import android.webkit.JavascriptInterface;

import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseContentView;

/**
 * The terms page's JavaScript bridge (webViewTermsOfServiceLoaded): the page calls it once it
 * has loaded, and the view takes that as a successful load on its own thread.
 */
public final class WebViewJsBridge {
    public final TermsOfUseContentView view;

    public WebViewJsBridge(TermsOfUseContentView view) {
        this.view = view;
    }

    @JavascriptInterface
    public final void postMessage(String message) {
        view.post(() -> TermsOfUseContentView.notifyLoadUrlResult(view, true));
    }
}
