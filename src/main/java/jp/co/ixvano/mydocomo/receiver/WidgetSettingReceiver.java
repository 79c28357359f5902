/*
 * Receives the widget-setting result broadcast. For the WIDGET_SETTING action, it may set
 * WidgetSettingActivity.authenticated and then calls AppUtils.resetFlagDelayed. For any action, it
 * dismisses the activity's progress dialog if it is showing. It works only through static fields
 * of WidgetSettingActivity, so the dialog is closed only if the activity stored it there first.
 */
package jp.co.ixvano.mydocomo.receiver;

import app.util2.AppUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.WidgetSettingActivity;

public class WidgetSettingReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "jp.co.ixvano.mydocomo.WIDGET_SETTING")) {
            MyDocomoApplication application = (MyDocomoApplication) context.getApplicationContext();
            application.getSettings();
            // RESULT_OK sets authenticated; a missing extra reads as 0 and leaves the flag as it
            // is, and this receiver never clears it.
            if (intent.getIntExtra("WidgetAuthResult", 0) == Activity.RESULT_OK) {
                WidgetSettingActivity.authenticated = true;
            }
            AppUtils.resetFlagDelayed(application.getApplicationContext());
        }
        // This runs for every action, not only WIDGET_SETTING. A null dialog, or one no longer
        // showing, is left alone.
        Dialog dialog = WidgetSettingActivity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            WidgetSettingActivity.progressDialog.dismiss();
        }
    }
}
