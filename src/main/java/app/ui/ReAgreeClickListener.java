/*
 * Handles the two buttons of the terms re-agreement screen; both are skipped when
 * AppUtils.tryAcquireFlag returns true. Kind 0 opens TermsOfUseActivity in mode 1 for a result
 * with request code 101, so the answer comes back to this activity's result callback. Any other
 * kind records the agreement: it saves the agreed date, stores the current time in the app
 * settings, starts communication-quality usage, closes the screen and logs two events.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.ReAgreeTermsOfUseActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;

public final class ReAgreeClickListener implements View.OnClickListener {
    public final int kind;
    public final ReAgreeTermsOfUseActivity activity;

    public ReAgreeClickListener(ReAgreeTermsOfUseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        ReAgreeTermsOfUseActivity activity = this.activity;

        if (kind == 0) {
            if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                Intent intent = new Intent(activity, TermsOfUseActivity.class);
                intent.putExtra("mode", 1);
                activity.startActivityForResult(intent, 101);
            }
        } else {
            if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                // The application context is cast to MyDocomoApplication, so this branch needs the
                // app's Application class to be that type.
                MyDocomoApplication mydocomoApp = (MyDocomoApplication) activity.getApplicationContext();
                AppPreferences prefs = mydocomoApp.getSettings();
                
                TermsOfUseActivity.saveAgreedDate(activity.getApplicationContext());
                
                NotificationHelper helper = NotificationHelper.getInstance();
                
                // Two agreement records are written: one through TermsOfUseActivity.saveAgreedDate
                // above, and this Date of the current moment in the settings object.
                prefs.setMydocomoTermsAgreeDate(Calendar.getInstance().getTime());
                
                BaseMainActivity.startCommunicationQualityUsage(activity);
                // The screen finishes only after communication-quality usage has been started with
                // it.
                activity.finish();
                
                AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("ct", "fa_label", AppUtils.normalizeAndJoin("ct_new_terms_open"));
                logger.logEvent("application", "fa_action", "ct_new_terms");
            }
        }
    }
}
