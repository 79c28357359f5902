/*
 * Unless AppUtils.tryAcquireFlag returns true, calls updateColorMode with code 7, opens the help
 * link from the fragment's app settings through DeepLinkHandler and logs a help event.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;

public final class HelpClickListener implements View.OnClickListener {

    public final AppSettingsFragment fragment;
    public HelpClickListener(AppSettingsFragment fragment){
         this.fragment=fragment;
    }

    @Override
    public final void onClick(final View v) {

    if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
      return;
    }else{
        AppSettingsFragment.updateColorMode(fragment, 7);
        DeepLinkHandler.openLinkPattern(fragment.getContext(), fragment.appSettings.getAppSettings().getHelpLink());
        AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
        // The event is logged only when the tracker's firebaseAnalytics is set.
        if (logger.firebaseAnalytics != null) {
            logger.logRawEvent("dapp", "dapp_help_top", logger.uuid);
        }
    }

    }

}
