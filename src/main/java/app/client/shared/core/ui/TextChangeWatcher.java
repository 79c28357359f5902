package app.client.shared.core.ui;

import android.text.Editable;
import android.text.TextWatcher;

import jp.co.ixvano.mydocomo.activity.DAccountAuthNormalActivity;

/**
 * Watches the password and security-code inputs of the older sign-in screen: its login button is
 * enabled while every input its step shows (authStep 0 password, 1 both, 2 code) holds text, as
 * the other password screens' watchers do.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final DAccountAuthNormalActivity activity;

    public TextChangeWatcher(DAccountAuthNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int step = activity.authStep;
        boolean filled = (step == 2 || (activity.passwordInput != null && activity.passwordInput.length() > 0))
                && (step == 0 || (activity.securityCodeInput != null && activity.securityCodeInput.length() > 0));
        activity.loginButton.setEnabled(filled);
    }
}
