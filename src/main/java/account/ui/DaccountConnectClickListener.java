/*
 * Starts the authentication flow when a daccountconnect link in a WebViewFragment is tapped. The
 * forward target comes from action: "3" when action is "1", otherwise "2-". A numeric flag comes
 * from the link's prompt. The listener then shows a progress dialog held in host.helper, logs the
 * url to analytics, and saves the current account's cookie text in the host. Finally it starts the
 * flow with a callback tagged 29 that reports to the host, and host.loginInProgress guards against
 * repeat starts.
 */
package account.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dispatch2.TaggedCallback;
import app.notice.ActivityProgressDialog;
import app.util2.AppUtils;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;

/**
 * ＜daccountconnect＞～＜/daccountconnect＞ リンクのクリックリスナー。<br>
 */
public final class DaccountConnectClickListener implements View.OnClickListener {
    public final WebViewFragment host;
    public final String action;
    public final String url;
    public final ScDaccountLogin.DaccountLogin.WebAuth600Error.List link;

    /**
     * コンストラクタ。
     *
     * @param host 親ホストとなる {@link WebViewFragment}。
     * @param action 遷移モード。
     * @param url FA送信に使用する値。
     * @param link ＜daccountconnect＞～＜/daccountconnect＞ タグを読み込んでセットしたデータクラス。
     */
    public DaccountConnectClickListener(
            WebViewFragment host, String action, String url, ScDaccountLogin.DaccountLogin.WebAuth600Error.List link) {
        this.host = host;
        this.action = action;
        this.url = url;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(host.getContext(), true)) {
            return;
        }
        String forwardTo = "2-";
        // action must be non-null, since equals is called on it directly.
        if (this.action.equals("1")) {
            forwardTo = "3";
        }

        String prompt = this.link.getDaccountconnectLink().getPrompt();
        FragmentActivity activity = host.getActivity();
        // The flow starts when tryAcquireFlag(false) returns false or when no login is in
        // progress; only a true result combined with an active login drops the click.
        if (!AppUtils.tryAcquireFlag(host.getContext(), false) || !host.loginInProgress) {
            host.loginInProgress = true;
            Dialog dialog = host.helper;
            // An earlier progress dialog still showing is dismissed before host.helper is
            // replaced.
            if (dialog != null && dialog.isShowing()) {
                host.helper.dismiss();
            }
            (host.helper = new ActivityProgressDialog(activity)).show();
            if (!TextUtils.isEmpty(this.url)) {
                AnalyticsTracker.INSTANCE.logXml(this.url);
            }
            TaggedCallback callback = new TaggedCallback(29, host);
            // Stores the cookie text of the account that is current when the flow starts;
            // getCurrentAccount must not return null here.
            host.currentCookieText = AccountManager.getInstance(host.getActivity()).getCurrentAccount().getCookieText();
            // プロンプトが "0" の場合は 3、それ以外は 2 を渡す
            ((AuthSdkActivity) host.getActivity())
                    .startFlow("auth_flow_type_sel", null, callback, 2, forwardTo, prompt != null && prompt.equals("0") ? 3 : 2);
        }
    }
}
