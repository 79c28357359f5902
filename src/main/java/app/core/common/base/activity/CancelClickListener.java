package app.core.common.base.activity;

import android.view.View;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.PasswordLessAuthActivity;

/**
 * The password-less screen's cancel button: cancels the authentication as the back key does.
 * numberKey is the number key the screen shows ("" when it shows none).
 */
public final class CancelClickListener implements View.OnClickListener {
    public final PasswordLessAuthActivity activity;
    public final String numberKey;

    public CancelClickListener(PasswordLessAuthActivity activity, String numberKey) {
        this.activity = activity;
        this.numberKey = numberKey;
    }

    @Override
    public void onClick(View v) {
        PasswordLessAuthActivity.cancelAuth(activity, (MyDocomoApplication) activity.getApplicationContext());
    }
}
