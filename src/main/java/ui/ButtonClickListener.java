package ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.DAccountAuthErrorActivity;

/**
 * Buttons of the account-ID authentication error screen, by flag: 0 back closes it, 1 login
 * returns RESULT_OK with the account ID so the caller signs that ID in again, 2 terminate ends the
 * app's task.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final DAccountAuthErrorActivity activity;
    public final int flag;

    public ButtonClickListener(DAccountAuthErrorActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        switch (flag) {
            case 1: {
                Intent result = new Intent();
                result.putExtra("id", activity.mAccountId);
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
                return;
            }
            case 2:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finishAffinity();
                return;
            default:
                activity.finish();
        }
    }
}
