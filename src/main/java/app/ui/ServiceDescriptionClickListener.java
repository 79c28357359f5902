package app.ui;

import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;
import app.widget.AppStatusUtil;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.DAccountFirstLoginActivity;
import jp.co.ixvano.mydocomo.activity.ServiceDescriptionActivity;

/**
 * Taps on the service description: action 0 (the exit link) leaves the app, action 1 (agree)
 * moves the stored status on to the first account setup and opens the first login.
 */
public final class ServiceDescriptionClickListener implements View.OnClickListener {
    public final ServiceDescriptionActivity activity;
    public final int action;

    public ServiceDescriptionClickListener(ServiceDescriptionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        ServiceDescriptionActivity activity = this.activity;
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        if (action == 0) {
            activity.finishAndRemoveTask();
            return;
        }
        MyDocomoApplication app = (MyDocomoApplication) activity.getApplicationContext();
        AppStatusUtil.setAppStatus(app.getSettings(), "app_status_setup_first_account");
        // The same start the launch screen gives for status app_status_setup_first_account.
        Intent intent = new Intent(activity.getApplicationContext(), DAccountFirstLoginActivity.class);
        intent.putExtra("mode", 3);
        intent.putExtra("isFirstStart", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
