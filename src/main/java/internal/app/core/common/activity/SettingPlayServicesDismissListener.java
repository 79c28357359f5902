package internal.app.core.common.activity;

import android.content.DialogInterface;

import jp.co.ixvano.mydocomo.activity.SettingActivity;

/**
 * Google Play services' resolution dialog (shown when push is unavailable on this device) was
 * closed: the settings screen then shows the push-account failure dialog, the same dialog its
 * other unavailable path shows directly.
 */
public final class SettingPlayServicesDismissListener implements DialogInterface.OnDismissListener {
    public final SettingActivity activity;

    public SettingPlayServicesDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.showConfirmDialog("fail_change_push_account");
    }
}
