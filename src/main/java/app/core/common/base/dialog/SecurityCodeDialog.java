package app.core.common.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixvano.android.mydocomo.R;

import account.ui.ResultCallback;

/**
 * Asks for the two-step security code sent for the sign-in that ended with the given result
 * code. Reports 0 with a code typed (read by getFirstInput), 1 when cancelled or left empty.
 */
public class SecurityCodeDialog extends InputDialog {

    public static SecurityCodeDialog newInstance(int resultCode, ResultCallback host) {
        Bundle args = new Bundle();
        args.putInt("result_code", resultCode);
        return withArgs(new SecurityCodeDialog(), args, host);
    }

    @Override
    int messageRes() {
        return R.string.dialog_input_security_code_message;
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
        return TextUtils.isEmpty(first) ? 1 : 0;
    }
}
