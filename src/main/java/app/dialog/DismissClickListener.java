/*
 * Dismisses the dialog whose button was clicked; any exception thrown by dismiss is caught and not
 * rethrown.
 */
package app.dialog;

import android.content.DialogInterface;

import analytics3.AppUtils;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        AppUtils.getCallerMethodName();
        try {
            dialog.dismiss();
        } catch (Exception e) {
            AppUtils.getCallerMethodName();
        }
        AppUtils.getCallerMethodName();
    }
}
