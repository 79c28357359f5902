package app.core.common.base.dialog;

import android.os.Bundle;

import com.ixvano.android.mydocomo.R;

import account.ui.ResultCallback;
import app.widget.InputChecks;

/**
 * Asks for the password of a stored account. Reports 15 (empty), 16 (wrong format) or 0 (a
 * password to sign in with, read by getSecondInput).
 */
public class PasswordInputDialog extends InputDialog {

    public static PasswordInputDialog newInstance(String accountId, ResultCallback host) {
        Bundle args = new Bundle();
        args.putString("account_id", accountId);
        return withArgs(new PasswordInputDialog(), args, host);
    }

    @Override
    int messageRes() {
        return R.string.dialog_input_password_message;
    }

    @Override
    boolean showsFirst() {
        return false;
    }

    @Override
    boolean showsSecond() {
        return true;
    }

    @Override
    int check(String first, String second) {
        switch (InputChecks.checkPassword(second)) {
            case 2:
                return 15;
            case 5:
                return 16;
            default:
                return 0;
        }
    }
}
