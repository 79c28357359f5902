/*
 * Handles two kinds of click on the account detail screen, chosen by mode. Mode 0 forwards a back
 * press to the hosting activity, but only when that activity is a DetailOfAccountActivity. Any
 * other mode starts the authentication flow. That path shares state with the AccountDetailFragment
 * owner: it sets owner.detached as an in-progress marker, replaces owner.loadingDialog with a new
 * progress dialog, and writes addMode on owner.activity before starting the flow. The callback is
 * tagged 23 and carries this listener, so the flow's result comes back here.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.notice.ActivityProgressDialog;
import app.dispatch2.TaggedCallback;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.activity.DetailOfAccountActivity;

/**
 * 戻るボタン、及び認証フローへのリンクのクリックリスナー。<br>
 */
public final class BackOrAuthClickListener implements View.OnClickListener {
    /** モード。 0=戻るボタン をクリックした場合。 それ以外=リンクをクリックした場合。  */
    public final int mode;
    /**
     * ホストとなるフラグメント。 {@link AccountDetailFragment} を想定。
     */
    public final AccountDetailFragment owner;

    /**
     * コンストラクタ。
     *
     * @param owner ホストとなるフラグメント。
     * @param mode モード。 0=戻るボタン をクリックした場合。 それ以外=リンクをクリックした場合。
     */
    public BackOrAuthClickListener(AccountDetailFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 is the back button; every other value, including negatives, takes the link path.
        switch (mode) {
            case 0:
                // 戻るボタンをクリックした場合
                if (AppUtils.tryAcquireFlag(owner.getContext(), true)) {
                    return;
                }
                // In any activity other than DetailOfAccountActivity the back click does nothing.
                if (owner.getActivity() != null && owner.getActivity() instanceof DetailOfAccountActivity) {
                    owner.getActivity().onBackPressed();
                }
                break;
            default:
                // リンクをクリック
                FragmentActivity act = owner.getActivity();

                // The click is dropped only when tryAcquireFlag(false) returns true and an earlier
                // flow already set detached; a true result alone does not stop it.
                if (AppUtils.tryAcquireFlag(owner.getContext(), false)) {
                    if (owner.detached) {
                        // 処理中
                        return;
                    }
                }
                // ログイン処理中
                owner.detached = true;

                // A dialog still showing from an earlier attempt is dismissed before the field is
                // overwritten, so it is not left on screen with no reference to close it.
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    // 既に表示されているダイアログを 終了させる
                    owner.loadingDialog.dismiss();
                }
                // ダイアログ生成
                owner.loadingDialog = new ActivityProgressDialog(act);
                // ダイアログ表示
                owner.loadingDialog.show();

                // The activity is cast to AuthSdkActivity below, so this listener only works
                // inside that activity type.
                TaggedCallback callback = new TaggedCallback(23, this);
                // 認証フロー開始
                owner.activity.addMode = "account_not_auto_add";
                ((AuthSdkActivity) owner.getActivity()).startFlowWithDefaults(
                        "auth_flow_type_sel", null, callback, 2);
                break;
        }
    }
}
