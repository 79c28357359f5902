/*
 * Opens the corporation-error web link when the bound view is clicked. Both its URL and its
 * analytics event come from the ScControlLinkPatternB under activity.daccountLogin. The link is
 * looked up on each click rather than stored when the listener is built.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DAccountCorporationErrorActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class CorporationErrorLinkClickListener implements View.OnClickListener {
    public final DAccountCorporationErrorActivity activity;

    public CorporationErrorLinkClickListener(DAccountCorporationErrorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DAccountCorporationErrorActivity activity = this.activity;
        // Nothing is opened when AppUtils.tryAcquireFlag returns true.
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        ScControlLinkPatternB link = activity.daccountLogin.getDaccountLogin().getDaccountCorporationError().getOpenMydocomoSiteLink();
        DeepLinkHandler.openInBrowser(activity, link.getUrl(), link.getFaEvent());
    }
}
