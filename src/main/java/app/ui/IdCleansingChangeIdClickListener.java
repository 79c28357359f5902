/*
 * Opens the change-ID web link from the ID-cleansing settings under activity.daccountLogin when
 * the bound view is clicked, then sets the activity's returnedFromChange flag.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DAccountIdCleansingActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class IdCleansingChangeIdClickListener implements View.OnClickListener {
    public final DAccountIdCleansingActivity activity;

    public IdCleansingChangeIdClickListener(DAccountIdCleansingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DAccountIdCleansingActivity activity = this.activity;
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        ScControlLinkPatternB link = activity.daccountLogin.getDaccountLogin().getDaccountIdCleansing().getChangeIdLink();
        DeepLinkHandler.openInBrowser(activity, link.getUrl(), link.getFaEvent());
        // The flag is set only after the browser launch is requested, and only on clicks that
        // passed the AppUtils.tryAcquireFlag check.
        activity.returnedFromChange = true;
    }
}
