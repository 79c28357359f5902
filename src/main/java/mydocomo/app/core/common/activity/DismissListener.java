package mydocomo.app.core.common.activity;

import android.content.DialogInterface;

import jp.co.ixvano.mydocomo.activity.PushAccountListActivity;

/**
 * Google Play services' resolution dialog (push unavailable on this device) was closed: the change
 * failed, so the push-account screen's error handler ends it.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final PushAccountListActivity activity;

    public DismissListener(PushAccountListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((ErrorDialogHandler) activity.errorHandler).handle();
    }
}
