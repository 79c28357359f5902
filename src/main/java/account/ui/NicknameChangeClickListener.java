/*
 * Opens the nickname change link of the account detail screen. It needs owner.tabCommon and its
 * link to be present and accepted by AppUtils.isValidControlPattern. It then opens the link's URL
 * through DeepLinkHandler while the static deepLinkAccountId holds this account's row id. The id
 * is reset to 0 right after openUrl returns, so only work done during that call sees it.
 */
package account.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternA;

/**
 * 【アカウント詳細】ニックネーム変更リンク`＜nicknamechange＞～＜/nicknamechange＞`のクリックリスナー。
 */
public final class NicknameChangeClickListener implements View.OnClickListener {
    /** ホストとなるフラグメント。  */
    public final AccountDetailFragment owner;

    /**
     * コンストラクタ。
     *
     * @param owner ホストとなるフラグメント。
     */
    public NicknameChangeClickListener(AccountDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(owner.getContext(), true)) {
            return;
        }
        // ニックネーム設定URL
        // ＜nicknamechange＞＜/nicknamechange＞
        if (owner.tabCommon != null
                && owner.tabCommon.getNicknameChangeLink() != null
                && AppUtils.isValidControlPattern(
                owner.tabCommon.getNicknameChangeLink())) {
            ScControlLinkPatternA cl = owner.tabCommon.getNicknameChangeLink();
            // The account's row id serves as the id attached to the link.
            long accountId = owner.account.rowId;

            FragmentActivity act = owner.getActivity();
            String url = cl.getUrl();
            String faEvent = cl.getFaEvent();
            boolean linkInProgress = DeepLinkHandler.linkInProgress;
            // A null or empty URL does nothing, and the account id is never set.
            if (!TextUtils.isEmpty(url)) {
                // 遷移中のみアカウントを紐づけ、遷移後はリセットする。
                DeepLinkHandler.deepLinkAccountId = accountId;
                DeepLinkHandler.openUrl(act, url, faEvent);
                DeepLinkHandler.deepLinkAccountId = 0L;
            }
        }
    }
}
