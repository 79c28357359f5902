package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.UpdatePromotionActivity;

/**
 * Taps on the update prompt: action 0 (the prompt's body) and 1 (the open button) open the app's
 * store page, action 2 (the close button of the optional update) closes the prompt.
 */
public final class UpdatePromotionClickListener implements View.OnClickListener {
    public final UpdatePromotionActivity activity;
    public final int action;

    public UpdatePromotionClickListener(UpdatePromotionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        UpdatePromotionActivity activity = this.activity;
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        if (action == 2) {
            activity.finish();
            return;
        }
        Uri uri = Uri.parse(new StringBuffer("market://details?id=").append(activity.getPackageName()).toString());
        // Without a store app the tap does nothing.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
        }
    }
}
