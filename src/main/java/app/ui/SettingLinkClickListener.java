/*
 * Opens the phone-number setting link from the activity's d-account login data, then closes the
 * screen, unless AppUtils.tryAcquireFlag returns true. The link is reached through a chain of
 * getters, so every level under daccountLogin must be non-null at tap time.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.ActionRunner;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.PhoneNumberSettingActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class SettingLinkClickListener implements View.OnClickListener {
    public final PhoneNumberSettingActivity target;

    public SettingLinkClickListener(PhoneNumberSettingActivity activity) {
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        PhoneNumberSettingActivity activity = this.target;
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }

        ScControlLinkPatternB link = activity.daccountLogin.getDaccountLogin().getPhoneNumberSetting().getSettingPhoneNumberLink();
        DeepLinkHandler.openLinkPattern(activity, link);

        // pendingCallback is static and shared. When it is set, it runs after the link opens and
        // before the activity finishes.
        ActionRunner callback = PhoneNumberSettingActivity.pendingCallback;
        if (callback != null) {
            callback.run();
        }
        activity.finish();
    }
}
