package app.core.common.base.activity;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DAccountAuthAppLinkageActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

/**
 * A link of the app-linkage screen ("what is two-step authentication"): opens its URL with its
 * analytics parameter. A click dropped by tryAcquireFlag does nothing.
 */
public final class ConnectLinkListener implements View.OnClickListener {
    public final DAccountAuthAppLinkageActivity activity;
    public final ScControlLinkPatternB link;

    public ConnectLinkListener(DAccountAuthAppLinkageActivity activity, ScControlLinkPatternB link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        DeepLinkHandler.openUrl(activity, link.getUrl(), link.getFaEvent());
    }
}
