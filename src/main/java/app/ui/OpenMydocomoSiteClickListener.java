/*
 * On click, unless AppUtils.tryAcquireFlag returns true for the application context, opens the URL
 * of the site link held in the activity's login info in the browser, passing along that link's
 * analytics event.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.NoSupportPlanErrorActivity;

public final class OpenMydocomoSiteClickListener implements View.OnClickListener {

    public final NoSupportPlanErrorActivity activity;

    public OpenMydocomoSiteClickListener(NoSupportPlanErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        var error = this.activity;
        var hContext = error.getApplicationContext();
        if (AppUtils.tryAcquireFlag(hContext, true)) {
            return;
        }
        // The link is read through loginInfo at click time, so every object along this chain must
        // be present when the click happens.
        var loginInfo = error.loginInfo;
        var daccountLogin = loginInfo.getDaccountLogin();
        var daccountError = daccountLogin.getDaccountCorporationError();
        var openMydocomoSiteLink = daccountError.getOpenMydocomoSiteLink();
        DeepLinkHandler.openInBrowser(error, openMydocomoSiteLink.getUrl(), openMydocomoSiteLink.getFaEvent());
    }
}
