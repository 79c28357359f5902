/*
 * Opens a control link pattern from a carrier-free error screen through DeepLinkHandler, but only
 * when AppUtils.tryAcquireFlag returns false for the activity. The kind stored at construction
 * picks one of two branches, and both branches run the same steps.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.CarrierFreeNormalErrorActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class ControlLinkClickListener implements View.OnClickListener {
    public final int kind; // both kinds open the link pattern
    public final CarrierFreeNormalErrorActivity activity;
    public final ScControlLinkPatternB linkPattern;

    public ControlLinkClickListener(CarrierFreeNormalErrorActivity activity,
                                    ScControlLinkPatternB linkPattern, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.linkPattern = linkPattern;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            CarrierFreeNormalErrorActivity errorActivity = activity;
            // Here the activity itself, not its application context, is passed to the flag call.
            if (!AppUtils.tryAcquireFlag(errorActivity, true)) {
                DeepLinkHandler.openLinkPattern(errorActivity, linkPattern);
            }
        } else {
            CarrierFreeNormalErrorActivity errorActivity = activity;
            if (!AppUtils.tryAcquireFlag(errorActivity, true)) {
                DeepLinkHandler.openLinkPattern(errorActivity, linkPattern);
            }
        }
    }
}
