/*
 * Builds a permission message dialog, with cancelable set to false, in one of two wordings, and
 * logs its display to AnalyticsTracker. newInstance puts the title, message and button labels into
 * the arguments. Only the notification variant also gets analytics keys, so the recovery variant
 * logs no view or tap events.
 */
package account.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.R;

public class PermissionDialog extends MessageDialogFragment {
    public static PermissionDialog newInstance(Context context, boolean isRecovery) {
        PermissionDialog permissionDialog = new PermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelable", false);
        // true selects the recovery wording; false selects the OS notification wording plus the
        // view, positive and negative event values.
        if (isRecovery) {
            bundle.putString("title", context.getString(R.string.dialog_title_permission_recovery));
            bundle.putString("message", context.getString(R.string.dialog_message_permission_recovery));
        } else {
            bundle.putString("title", context.getString(R.string.dialog_title_permission_os_notification));
            bundle.putString("message", context.getString(R.string.dialog_message_permission_os_notification));
            bundle.putString("fa_param_value_view", "view_dialog_os_notification");
            bundle.putString("fa_param_value_ct_positive", "ct_dialog_os_notification_setting");
            bundle.putString("fa_param_value_ct_negative", "ct_dialog_os_notification_cancel");
        }
        bundle.putString("label_positive", context.getString(R.string.dialog_label_permission_settings));
        bundle.putString("label_negative", context.getString(R.string.dialog_label_permission_not_settings));
        permissionDialog.setArguments(bundle);
        return permissionDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        String viewLabel;
        if (getArguments() != null) {
            viewLabel = getArguments().getString("fa_param_value_view");
        } else {
            viewLabel = null;
        }
        // A missing or empty view value skips logging; the event is sent as two logEvent calls,
        // the action first and then the label.
        if (viewLabel != null && !viewLabel.isEmpty()) {
            AnalyticsTracker firebaseEventLogger = AnalyticsTracker.INSTANCE;
            firebaseEventLogger.logEvent("application", "fa_action", "view_dialog");
            firebaseEventLogger.logEvent("application", "fa_label", viewLabel);
        }
        // The option callback is reassigned on each dialog creation, so a recreated fragment gets
        // one bound to itself.
        listener = new PermissionDialogCallback(this);
        return super.onCreateDialog(bundle);
    }
}
