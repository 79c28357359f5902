/*
 * On a tap, opens the held ScTabCommon's device change link through DeepLinkHandler and logs the
 * app-menu event, unless AppUtils.tryAcquireFlag returns true.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;

/**
 * The app menu's device-change item: opens the tab-common screen's device change link. Acts only
 * when tryAcquireFlag returns false.
 */
public final class TabCommonClickListener implements View.OnClickListener {
    public final AppMenuActivity activity;
    /**
     * Read again on each tap, so the link current at tap time is the one opened.
     */
    public final ScTabCommon tabCommon;

    public TabCommonClickListener(AppMenuActivity activity, ScTabCommon tabCommon) {
        this.activity = activity;
        this.tabCommon = tabCommon;
    }

    @Override
    public final void onClick(View v) {
        // A true result drops the tap before anything is opened or logged.
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        DeepLinkHandler.openLinkPattern(activity, tabCommon.getTabCommon().getDeviceChangeLink());
        // Logged only after the link was handed to DeepLinkHandler.
        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_device_change");
    }
}
