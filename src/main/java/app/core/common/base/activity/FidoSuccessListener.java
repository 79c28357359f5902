package app.core.common.base.activity;

import account.ui.OptionSelectedListener;
import jp.co.ixvano.mydocomo.activity.PasswordLessAuthActivity;

/**
 * Buttons of the password-less screen's FIDO success dialog go to the screen's own handling.
 */
public final class FidoSuccessListener implements OptionSelectedListener {
    public final PasswordLessAuthActivity activity;

    public FidoSuccessListener(PasswordLessAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int which, String tag) {
        activity.onOptionSelected(which, tag);
    }
}
