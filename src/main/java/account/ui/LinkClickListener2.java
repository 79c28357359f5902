/*
 * Handles a generic link in the web detail screen by its action and URL. Action "1" always leaves
 * for the browser. A whitelisted URL loads inside the host's web view, with optional FA logging.
 * Any other URL leaves for the browser just as action "1" does, and both browser paths call
 * goBackOrFinish(false) before openInBrowser.
 */
package account.ui;

import android.text.TextUtils;
import android.view.View;

import app.util2.AppUtils;
import app.util2.UrlWhiteList;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;

/**
 * Web詳細画面の各種リンクのクリックリスナー2。<br>
 */
public final class LinkClickListener2 implements View.OnClickListener {
    /** 自身のホストとなるフラグメント。 {@link WebViewFragment} を想定。  */
    public final WebViewFragment host;
    /** 遷移モード。"1" の場合はブラウザで開く。  */
    public final String action;
    /** WebViewにロードするURL。  */
    public final String url;
    /** FA にイベントを送信する場合に使うビュー名。null や空文字列を許容する。  */
    public final String faEvent;

    /**
     * コンストラクタ。
     *
     * @param host ホストとなるフラグメント。
     * @param action 遷移モード。
     * @param url 対象URL指定を読み取った文字列。
     * @param faEvent FA用イベント名。
     */
    public LinkClickListener2(WebViewFragment host, String action, String url, String faEvent) {
        this.host = host;
        this.action = action;
        this.url = url;
        this.faEvent = faEvent;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(host.getContext(), true)) {
            return;
        }
        // A null action is treated like any value other than "1".
        if (this.action != null && this.action.equals("1")) {
            // ブラウザで開く
            host.goBackOrFinish(false);
            DeepLinkHandler.openInBrowser(host.getActivity(), this.url, this.faEvent);
        } else if (UrlWhiteList.isWhiteListedUrl(host.getActivity(), this.url)) {
            // pageFinished is set only when the web view has no forward history at the moment of
            // the click.
            if (!host.webView.canGoForward()) {
                // 「進む」履歴がない場合はフラグを立てる
                host.pageFinished = true;
            }
            this.host.loadUrl(this.url);
            // Logging is skipped for a null or empty event name; the browser paths pass the name
            // to openInBrowser instead.
            if (!TextUtils.isEmpty(this.faEvent)) {
                // FA送信
                AnalyticsTracker.INSTANCE.logXml(this.faEvent);
            }
        } else {
            // ホワイトリスト外
            host.goBackOrFinish(false);
            DeepLinkHandler.openInBrowser(host.getActivity(), this.url, this.faEvent);
        }
    }
}
