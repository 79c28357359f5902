/*
 * Runs one of three actions on an AboutApplicationActivity, picked by the mode fixed at
 * construction. Each branch does nothing when AppUtils.tryAcquireFlag returns true for the
 * application context. Otherwise it opens the store page, the terms of use or the license screen,
 * and logs a tap event to the shared AnalyticsTracker.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import app.widget.PageRouter;

import jp.co.ixvano.mydocomo.activity.AboutApplicationActivity;
import jp.co.ixvano.mydocomo.activity.LicenseInformationActivity;
import jp.co.ixvano.mydocomo.activity.TermsOfUseActivity;

public final class AboutActivityClickListener implements View.OnClickListener {
    /**
     * 0 opens the store page, 1 opens the terms of use, and any other value opens the license
     * information screen.
     */
    public final int mode;
    public final AboutApplicationActivity target;

    public AboutActivityClickListener(AboutApplicationActivity activity, int mode) {
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        AboutApplicationActivity activity = target;

        switch (mode) {
            case 0:
                Context context = activity;
                if (!AppUtils.tryAcquireFlag(context.getApplicationContext(), true)) {
                    PageRouter.openMarket(context);
                    AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                    logger.logCtAplinfo("ct_aplinfo_appstore");
                    if (logger.firebaseAnalytics != null) {
                        // Only this raw event depends on firebaseAnalytics being set, and it sends
                        // the tracker's uuid as its value.
                        logger.logRawEvent("dapp", "dapp_common_desc_version", logger.uuid);
                    }
                }
                return;
            case 1:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    Intent intent = new Intent(activity.getApplicationContext(), TermsOfUseActivity.class);
                    // With mode 2, tapping close on the terms screen (MainClickListener kind 4)
                    // starts AboutApplicationActivity again, so this screen finishes now and only
                    // one copy is left.
                    intent.putExtra("mode", 2);
                    activity.startActivity(intent);
                    activity.finish();
                    AnalyticsTracker logger2 = AnalyticsTracker.INSTANCE;
                    logger2.logCtAplinfo("ct_aplinfo_agreement");
                    if (logger2.firebaseAnalytics != null) {
                        logger2.logRawEvent("dapp", "dapp_common_policy", logger2.uuid);
                    }
                }
                return;
            default:
                if (!AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
                    activity.startActivity(new Intent(activity.getApplicationContext(), LicenseInformationActivity.class));
                    // The screen finishes after the launch, so Back from the license screen does
                    // not return to this instance.
                    activity.finish();
                    AnalyticsTracker.INSTANCE.logCtAplinfo("ct_aplinfo_license_tap");
                }
                return;
        }
    }
}
