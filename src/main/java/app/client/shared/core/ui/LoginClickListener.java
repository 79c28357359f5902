package app.client.shared.core.ui;

import android.view.View;

import app.client.shared.core.model.AccountExtras;
import app.util2.AppUtils;

import jp.co.ixvano.mydocomo.activity.DAccountAuthNormalActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The login button of the older sign-in screen (DAccountAuthNormalActivity), for each of its
 * windows: it acts by the screen's authStep (0 password, 1 password and security code, 2 security
 * code), as the screen's own listener for the password-and-code retry does: the inputs are
 * checked, put on the account (ID, password and whether it is kept; device trust "1"/"0" and the
 * code cut to 8 digits), and the sign-in is handed on, after the "not_save_password" confirmation
 * when a typed password is not to be kept.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final DAccountAuthNormalActivity activity;

    public LoginClickListener(DAccountAuthNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), false)) {
            return;
        }
        activity.hideKeyboardAndClearFocus();
        int step = activity.authStep;
        if (!((step == 2 || DAccountAuthNormalActivity.validatePassword(activity))
                && (step == 0 || DAccountAuthNormalActivity.validateSecurityCode(activity)))) {
            AppUtils.resetFlagDelayed(activity.getApplicationContext());
            return;
        }
        try {
            AccountStorage account = activity.account;
            account.accountId = activity.accountId;
            if (step != 2) {
                account.password = activity.passwordInput.getText().toString();
                account.passwordSaved = activity.savePassword;
            }
            if (step != 0) {
                String code = activity.securityCodeInput.getText().toString();
                if (code.length() > 8) {
                    code = code.substring(0, 8);
                }
                if (account.extras == null) {
                    account.extras = new AccountExtras();
                }
                account.extras.trustDevice = activity.trustTwoStepAuth ? "1" : "0";
                account.extras.securityCode = code;
            }
            if (step != 2 && !account.passwordSaved) {
                activity.showErrorDialog("not_save_password");
            } else {
                activity.notifyAuthSuccess();
            }
        } catch (Exception e) {
            // As the screen's own login listener: a sign-in that can't be put together ends here.
            AppUtils.resetFlagDelayed(activity.getApplicationContext());
        }
    }
}
