package app.core.common.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixvano.android.mydocomo.R;

import account.ui.ResultCallback;
import app.widget.InputChecks;

/**
 * Asks for the security code and the password together. Reports 15 (a field empty), 16 (password
 * of wrong format) or 0 (both typed, read by getFirstInput and getSecondInput).
 */
public class SecurityCodeWithPasswordDialog extends InputDialog {

    public static SecurityCodeWithPasswordDialog newInstance(int resultCode, ResultCallback host) {
        Bundle args = new Bundle();
        args.putInt("result_code", resultCode);
        return withArgs(new SecurityCodeWithPasswordDialog(), args, host);
    }

    @Override
    int messageRes() {
        return R.string.dialog_input_security_code_with_password_message;
    }

    @Override
    boolean showsFirst() {
        return true;
    }

    @Override
    boolean showsSecond() {
        return true;
    }

    @Override
    int check(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return 15;
        }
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
