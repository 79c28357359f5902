/*
 * Recomputes the unlock button's enabled state after every edit of the password field.
 * AuthButtonClickListener applies the same non-empty test before it calls authenticate.
 */
package lib.app.core.common.ui;

import android.text.Editable;
import android.text.TextWatcher;

import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/** The unlock button is enabled only while the password field is not empty. */
public final class PasswordTextWatcher implements TextWatcher {
    public final PasscodeLockAuthenticationActivity activity;

    public PasswordTextWatcher(PasscodeLockAuthenticationActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the settled text matters, so the before and during hooks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field through the activity rather than s. For example, deleting the last
        // character gives length 0 and disables the button.
        activity.authButton.setEnabled(0 < activity.passwordInput.getText().length());
    }
}
