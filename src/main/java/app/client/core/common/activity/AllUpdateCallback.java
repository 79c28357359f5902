/*
 * Clears the home activity's record of the all-accounts progress dialog once that dialog reports
 * that it is ending.
 */
package app.client.core.common.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;

/** When the all-accounts progress dialog goes, the old home forgets it. */
public final class AllUpdateCallback implements ResultCallback {
    public final BottomTabHostActivity activity;

    public AllUpdateCallback(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment fragment) {
        // The identity check leaves a newer dialog stored after this one in place.
        if (activity.messageDialog == fragment) {
            activity.messageDialog = null;
        }
    }
}
