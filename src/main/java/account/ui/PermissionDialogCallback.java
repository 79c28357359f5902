/*
 * Handles the permission dialog's buttons. Option 0 logs the positive event value, flags a
 * notification-permission recheck and opens this app's system settings page; option 1 logs the
 * negative event value; every option ends by dismissing the dialog.
 */
package account.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.MyDocomoApplication;

public final class PermissionDialogCallback implements OptionSelectedListener {
    public final PermissionDialog dialog;

    public PermissionDialogCallback(PermissionDialog permissionDialog) {
        this.dialog = permissionDialog;
    }

    @Override
    public final void onOptionSelected(int which, String label) {
        PermissionDialog permissionDialog = this.dialog;
        // Options other than 0 and 1 log nothing and only dismiss.
        if (which != 0) {
            if (which == 1) {
                if (permissionDialog.getArguments() != null) {
                    label = permissionDialog.getArguments().getString("fa_param_value_ct_negative");
                } else {
                    label = null;
                }
                if (label != null && !label.isEmpty()) {
                    AnalyticsTracker.INSTANCE.logCtDialog(label);
                }
            }
        } else {
            if (permissionDialog.getArguments() != null) {
                label = permissionDialog.getArguments().getString("fa_param_value_ct_positive");
            } else {
                label = null;
            }
            if (label != null && !label.isEmpty()) {
                AnalyticsTracker.INSTANCE.logCtDialog(label);
            }
            Context context = permissionDialog.getContext();
            // The notification permission is checked again when the app comes back from its settings page.
            if (context != null) {
                ((MyDocomoApplication) context.getApplicationContext()).getSettings().setNeedNotificationPermissionCheck(true);
            }
            // Opens this app's page in the system settings
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen start from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Uri.fromParts builds a package: URI with this app's package name, which the
            // application-details settings action uses to pick the app.
            intent.setData(Uri.fromParts("package", permissionDialog.getContext().getPackageName(), null));
            permissionDialog.getContext().startActivity(intent);
        }
        // Dismissal happens on every path, and for option 0 it comes after the settings activity
        // has been started.
        permissionDialog.dismiss();
    }
}
