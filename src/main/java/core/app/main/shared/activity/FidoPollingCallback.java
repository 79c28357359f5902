/*
 * Lets the FIDO app-reset screen forget its dialog when a dialog reports a result, clearing the
 * screen's dialog field only if that field holds the reporting fragment.
 */
package core.app.main.shared.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import jp.co.ixvano.mydocomo.activity.FidoAuthenticationAppResetActivity;

/** Clears the app-reset FIDO screen's dialog field when that dialog goes away. */
public class FidoPollingCallback implements ResultCallback {
    public final FidoAuthenticationAppResetActivity activity;

    public FidoPollingCallback(FidoAuthenticationAppResetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(BaseDialogFragment fragment) {
        // Comparing by identity keeps a newer dialog stored on the screen from being cleared by an
        // older fragment's report.
        if (activity.dialog == fragment) {
            activity.dialog = null;
        }
    }
}
