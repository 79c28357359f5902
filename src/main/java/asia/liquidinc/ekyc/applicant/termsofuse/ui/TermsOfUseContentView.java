/*
 * Shows a preface, a WebView with the terms, and a next button that stays disabled until the page
 * has loaded and been scrolled to its bottom. The WebView client and a JavaScript bridge report
 * the load outcome through notifyLoadUrlResult, and a scroll listener calls checkScrolledToEnd.
 * setLoadUrlResult accepts only the first outcome and cancels the timeout task. On success it
 * shows the page and stamps a start time; on failure it reports WEBVIEW_ERROR and passes the
 * stored response to the presenter. setWebViewListener must be called before a result arrives,
 * because both branches cast and dereference the listener.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import asia.liquidinc.ekyc.R;

import asia.liquidinc.ekyc.repackage.ReviewStatusReporter;
import asia.liquidinc.ekyc.repackage.SessionFacade;
import asia.liquidinc.ekyc.repackage.TermsErrorType;
import asia.liquidinc.ekyc.repackage.TermsFragmentHolder;
import asia.liquidinc.ekyc.repackage.TermsHideRunnable;
import asia.liquidinc.ekyc.repackage.TermsOfUseFragment;
import asia.liquidinc.ekyc.repackage.TermsOfUsePresenter;
import asia.liquidinc.ekyc.repackage.TermsScrollListener;
import asia.liquidinc.ekyc.repackage.TermsWebViewClient;
import asia.liquidinc.ekyc.repackage.TimingInfo;
import asia.liquidinc.ekyc.repackage.ConfigHolder5;
import asia.liquidinc.ekyc.repackage.WebViewJsBridge;
import asia.liquidinc.ekyc.repackage.WebViewListener;

public class TermsOfUseContentView extends LinearLayout {
    public final TextView prefaceView;
    public final WebView webView;
    public final TermsOfUseNextButtonView nextButton;

    public WebViewListener webViewListener;

    /**
     * Null means no outcome yet; the first outcome sticks and later ones are ignored.
     */
    public Boolean loadResult = null;
    /**
     * Gates checkScrolledToEnd, so scrolling an unloaded or failed page never enables the button.
     */
    public boolean loadSucceeded = false;
    /**
     * Once true, checkScrolledToEnd does nothing more.
     */
    public boolean reachedEnd = false;

    /**
     * Removed from the WebView's queue when the first load result arrives.
     */
    public final TermsHideRunnable loadTimeoutTask = new TermsHideRunnable(this);
    public TermsOfUseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflator = LayoutInflater.from(context);
        inflator.inflate(R.layout.view_terms_of_use_content, this, true);

        prefaceView = (TextView)findViewById(R.id.preface_view);
        webView = (WebView)findViewById(R.id.terms_web_view);

        // JavaScript is needed for the bridge registered below. Disabling the cache fetches fresh
        // terms on every load, and overview mode with a wide viewport fits the page to the view
        // width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new TermsWebViewClient(this));

        webView.addJavascriptInterface(new WebViewJsBridge(this), "webViewTermsOfServiceLoaded");
        webView.getViewTreeObserver().addOnScrollChangedListener(new TermsScrollListener(this));

        nextButton = (TermsOfUseNextButtonView)findViewById(R.id.next_button_view);

        SessionFacade.attachView(nextButton);
        // The button starts disabled and is enabled only by checkScrolledToEnd.
        nextButton.setEnabled(false);
    }

    // enables the next button once the loaded terms have been scrolled to the bottom
    public static void checkScrolledToEnd(TermsOfUseContentView view) {
        // canScrollVertically(1) returning false means there is no more content below the visible
        // area.
        if (!view.reachedEnd && view.loadSucceeded && !view.webView.canScrollVertically(1)) {
            view.reachedEnd = true;
            view.nextButton.setEnabled(true);
        }
    }

    /**
     * Static entry point for helpers that hold the view, since setLoadUrlResult is private.
     */
    public static void notifyLoadUrlResult(TermsOfUseContentView view, boolean result) {
        view.setLoadUrlResult(result);
    }

    public final void pauseWebView() {
        webView.onPause();
    }

    public final void resumeWebView() {
        webView.onResume();
    }

    private void setLoadUrlResult(boolean urlResult) {
        Boolean loadResult = this.loadResult;

        if (loadResult != null) {
            return;
        }

        this.loadResult = urlResult;

        // Cancelling the timeout here keeps it from firing after a real result has been recorded.
        webView.removeCallbacks(loadTimeoutTask);

        if (urlResult) {
            loadSucceeded = true;
            webView.setVisibility(View.VISIBLE);

            WebViewListener presenter = webViewListener;

            TermsOfUsePresenter holder = ((TermsFragmentHolder) presenter).holder.presenter;

            ((TermsOfUseFragment) holder.view).hideLoading();

            ConfigHolder5 configHolder = holder.tracker;
            TimingInfo timingInfo = configHolder.settings;

            configHolder.source.getClass();
            // elapsedRealtime is monotonic, so durations measured from this start are unaffected
            // by wall-clock changes.
            timingInfo.startMillis = SystemClock.elapsedRealtime();
        } else {

            WebViewListener presenter = webViewListener;

            TermsOfUsePresenter holder = ((TermsFragmentHolder) presenter).holder.presenter;

            ((TermsOfUseFragment) holder.view).hideLoading();

            ReviewStatusReporter serviceHolder = holder.session.reporter;

            serviceHolder.reportStatus(TermsErrorType.WEBVIEW_ERROR);

            // After reporting the error, hands the reporter's current response to the presenter.
            holder.handleResponse(holder.session.reporter.state.response);
        }
    }

    public void setNextButtonListener(View.OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setNextButtonTextColor(int textColor) {
        nextButton.setTextColor(textColor);
    }

    public void setPrefaceTextColor(int textColor) {
        prefaceView.setTextColor(textColor);
    }

    public void setWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }
}
