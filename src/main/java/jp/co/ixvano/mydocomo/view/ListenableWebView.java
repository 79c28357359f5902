/*
 * WebView that calls onNotify on one ApiUrlKey listener for every scroll change, after the base
 * handling. The listener is set with setOnScrollChangeListener or the public field, and it gets no
 * offsets.
 */
package jp.co.ixvano.mydocomo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.notice.ApiUrlKey;

/**
 * WebView that tells one listener each time its page scrolls. A null listener stops the calls.
 */
public class ListenableWebView extends WebView {

    public ApiUrlKey scrollListener = null;

    public ListenableWebView(Context context) {
        super(context);
    }

    public ListenableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setOnScrollChangeListener(ApiUrlKey listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A null listener is skipped, so clearing the field stops notifications without any error.
        if (scrollListener != null) {
            scrollListener.onNotify();
        }
    }
}
