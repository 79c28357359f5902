/*
 * Handles clicks on the two buttons of AccountSwitchDialog, picked by kind, and each click passes
 * AppUtils.tryAcquireFlag only when it returns false. The settings path reads the dialog's
 * accountList, launches settings through the host AppMenuActivity and then dismisses the dialog.
 */
package account.ui;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * Button handler for AccountSwitchDialog. kind 0 only closes the dialog; any other kind opens the
 * account list settings through the auth flow. Clicks flagged by tryAcquireFlag are ignored.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final AccountSwitchDialog owner;
    public final int kind;

    @Override
    public void onClick(View v) {
        AccountSwitchDialog dialog = owner;
        switch (kind){
            case 0:
                // A false result from tryAcquireFlag lets the click proceed; true drops the click
                // and leaves the dialog open.
                if (!AppUtils.tryAcquireFlag(dialog.getContext(), true)) {
                    dialog.dismiss();
                }
                break;
            default:
                if (!AppUtils.tryAcquireFlag(dialog.getContext(), true)) {
                    // A non-null list must hold at least one account, since get(0) is read without
                    // a size check. When the list is null no screen opens, but the dialog is still
                    // dismissed.
                    ArrayList list = dialog.accountList;
                    if (list != null) {
                        // 先頭のアカウントでアカウント一覧の設定画面を開く
                        AccountStorage account = (AccountStorage) list.get(0);
                        AppMenuActivity activity = (AppMenuActivity) dialog.getActivity();
                        Intent intent = new Intent(dialog.getActivity(), AppSettingsActivity.class);
                        intent.putExtra("extra_key_show_account_list", true);
                        // The first account's d account id goes with the request, and
                        // extra_key_show_account_list is set to true on the AppSettingsActivity
                        // intent.
                        activity.startAuthenticatedLaunch(intent, "auth_flow_type_main", account.getDAccountId(), false);
                    }
                    dialog.dismiss();
                }
                break;
        }
    }

    public DialogClickListener(AccountSwitchDialog ref,
                        int kind) {
        this.kind = kind;
        this.owner = ref;
    }
}
