package lib.app.core.common.ui;

import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/** Opens the d-account link of the unlock screen's login config (its link, with its title). */
public final class DaccountHelpClickListener implements View.OnClickListener {
    public final PasscodeLockAuthenticationActivity activity;

    public DaccountHelpClickListener(PasscodeLockAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeepLinkHandler.openUrl(activity, activity.loginConfig.getDaccount().getLink(), activity.loginConfig.getDaccount().getTitle());
    }
}
