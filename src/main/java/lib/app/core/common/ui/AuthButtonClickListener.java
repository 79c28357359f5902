package lib.app.core.common.ui;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/** The unlock button: authenticates the current account with the entered password (not when empty). */
public final class AuthButtonClickListener implements View.OnClickListener {
    public final PasscodeLockAuthenticationActivity activity;

    public AuthButtonClickListener(PasscodeLockAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (0 < activity.passwordInput.getText().length()) {
            activity.authenticate(activity.currentAccount.getDAccountId(), activity.passwordInput.getText().toString());
        }
    }
}
