package app.core.common.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixvano.android.mydocomo.R;

import account.ui.ResultCallback;
import app.widget.InputChecks;

/**
 * Asks again for the account ID of a stored account. Reports 12 (empty), 14 (wrong format),
 * 13 (another ID) or 11 (the stored account's ID: its sign-in is retried).
 */
public class AccountIdDialog extends InputDialog {

    public static AccountIdDialog newInstance(String accountId, ResultCallback host) {
        Bundle args = new Bundle();
        args.putString("account_id", accountId);
        return withArgs(new AccountIdDialog(), args, host);
    }

    @Override
    int messageRes() {
        return R.string.dialog_input_account_id_message;
    }

    @Override
    boolean showsFirst() {
        return true;
    }

    @Override
    boolean showsSecond() {
        return false;
    }

    @Override
    int check(String first, String second) {
        switch (InputChecks.checkAccountId(first)) {
            case 1:
                return 12;
            case 4:
                return 14;
            default:
                return TextUtils.equals(first, getArguments().getString("account_id")) ? 11 : 13;
        }
    }
}
