/*
 * Opens the web link held in the carrier-free error settings when the bound view is clicked. The
 * link's URL and its analytics event both come from one ScControlLinkPatternB, which is read from
 * activity.daccountLogin on each click.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DAccountCarrierFreeErrorActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class CarrierFreeErrorLinkClickListener implements View.OnClickListener {
    public final DAccountCarrierFreeErrorActivity activity;

    public CarrierFreeErrorLinkClickListener(DAccountCarrierFreeErrorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DAccountCarrierFreeErrorActivity activity = this.activity;
        // A true result from AppUtils.tryAcquireFlag ends the click before any lookup or browser
        // launch.
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        ScControlLinkPatternB link = activity.daccountLogin.getDaccountLogin().getCarrierFreeError().getOpenMydocomoSiteLink();
        DeepLinkHandler.openInBrowser(activity, link.getUrl(), link.getFaEvent());
    }
}
