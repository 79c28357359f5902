/*
 * Handles the external link in the web detail screen. After the click guard, it calls
 * host.goBackOrFinish(false) and then opens the web view's URL in the browser with the FA event
 * name. The URL is read after goBackOrFinish, so it is whatever the web view holds at that point.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;

/**
 * Web詳細画面の外部リンクのクリックリスナー。<br>
 */
public final class ExternalLinkClickListener implements View.OnClickListener {
    /** 自身のホストとなるフラグメント。 {@link WebViewFragment} を想定。  */
    public final WebViewFragment host;
    /** FA にクリックイベントを送信する場合のビュー名。  */
    public final String faEvent;

    /**
     * コンストラクタ。
     *
     * @param host ホストとなるフラグメント。
     * @param faEvent FA で使用するイベント名。
     */
    public ExternalLinkClickListener(WebViewFragment host, String faEvent) {
        this.host = host;
        this.faEvent = faEvent;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(host.getContext(), true)) {
            return;
        }
        host.goBackOrFinish(false);
        DeepLinkHandler.openInBrowser(host.getActivity(), this.host.webView.getUrl(), this.faEvent);
    }
}
