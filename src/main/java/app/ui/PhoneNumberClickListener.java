/*
 * Closes a PhoneNumberSettingActivity through notifyAndFinish() when tapped, unless
 * AppUtils.tryAcquireFlag returns true for the application context. Variant 0 also logs the
 * close-tap event after the screen is told to finish; every other variant closes without logging.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.activity.PhoneNumberSettingActivity;

public final class PhoneNumberClickListener implements View.OnClickListener {
    /**
     * 0 marks the close control whose tap is logged; any other value behaves the same apart from
     * the log.
     */
    public final int mVariant;
    public final PhoneNumberSettingActivity mActivity;

    public PhoneNumberClickListener(PhoneNumberSettingActivity activity, int variant) {
        mVariant = variant;
        mActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        PhoneNumberSettingActivity activity = mActivity;
        switch (mVariant) {
            case 0:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    activity.notifyAndFinish();
                    AnalyticsTracker.INSTANCE.logEvent("ct", "fa_label", "ct_cf_phonenumber_registration_close_tap");
                }
                break;
            default:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    activity.notifyAndFinish();
                }
                break;
        }
    }
}
