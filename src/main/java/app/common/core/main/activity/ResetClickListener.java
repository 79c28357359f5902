package app.common.core.main.activity;

import android.content.Intent;
import android.view.View;

import jp.co.ixvano.mydocomo.activity.AppLockActivity;
import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/**
 * The reset button of the app lock's too-many-failures view: opens the account unlock screen
 * (PasscodeLockAuthenticationActivity), where the account's own sign-in replaces the forgotten
 * passcode. No "from_action" extra is sent, so that screen offers no way back to the lock.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final AppLockActivity activity;

    public ResetClickListener(AppLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getApplicationContext(), PasscodeLockAuthenticationActivity.class));
    }
}
