/*
 * Retry button of WebViewFragment: once AppUtils.tryAcquireFlag lets the click through, it calls
 * host.goBackOrFinish(false), the same call the link listeners make before leaving the page.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;

/**
 * {@link WebViewFragment} のリトライボタンのクリックリスナー。
 */
public final class RetryClickListener implements View.OnClickListener {
    /** ホストとなるフラグメント。  */
    public final WebViewFragment host;

    /**
     * コンストラクタ。
     *
     * @param host ホストとなるフラグメント。
     */
    public RetryClickListener(WebViewFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(host.getContext(), true)) {
            return;
        }
        host.goBackOrFinish(false);
    }
}
