/*
 * Click listener for the cloud-storage error screen's add-capacity button. It reads the
 * increase-capacity link from the screen's scDaccountLogin settings and hands it to
 * DeepLinkHandler.openLinkPattern.
 */
package mydocomo.lib.app.core.activity;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DocomoCloudErrorActivity;

/**
 * Opens the cloud-storage error screen's add-capacity link, as the other error screens' link buttons do.
 */
public final class AppendTrafficClickListener implements View.OnClickListener {
    public final DocomoCloudErrorActivity activity;

    public AppendTrafficClickListener(DocomoCloudErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DocomoCloudErrorActivity activity = this.activity;
        // A true result from AppUtils.tryAcquireFlag ends the click at once, and no link is read
        // or opened.
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        // The link is looked up again through the screen's settings on every click, not kept in
        // this listener.
        DeepLinkHandler.openLinkPattern(activity, activity.scDaccountLogin.getDaccountLogin().getDocomoCloudError().getIncreaseCapacityLink());
    }
}
