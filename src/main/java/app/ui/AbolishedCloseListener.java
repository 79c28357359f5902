package app.ui;

import android.view.View;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.AbolishedActivity;

/**
 * Close button of the app-abolished notice: the app has no other screen to go to, so the task
 * is closed.
 */
public final class AbolishedCloseListener implements View.OnClickListener {
    public final AbolishedActivity activity;

    public AbolishedCloseListener(AbolishedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AbolishedActivity activity = this.activity;
        if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            activity.finishAndRemoveTask();
        }
    }
}
