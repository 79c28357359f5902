/*
 * Cancels the widget auto-update alarm, both when that alarm's action is received and when reset
 * is called, through cancelAutoUpdate. Nothing in this file sets the alarm again, so a delivered
 * alarm does not repeat.
 */
package jp.co.ixvano.mydocomo.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

public class WidgetAutoUpdateReceiver extends BroadcastReceiver {
    public static void cancelAutoUpdate(Context context) {
        // FLAG_NO_CREATE returns the existing PendingIntent only if one matches this component,
        // action and request code 1; otherwise it returns null. So nothing is created just to be
        // cancelled.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, new Intent().setComponent(new ComponentName(context.getPackageName(), "jp.co.ixvano.mydocomo.receiver.WidgetAutoUpdateReceiver")).setAction("jp.co.ixvano.mydocomo.WIDGET_AUTO_UPDATE"), PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (broadcast != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(broadcast);
            // Cancelling the PendingIntent as well removes it, so a later lookup with
            // FLAG_NO_CREATE returns null.
            broadcast.cancel();
        }
    }

    /**
     * Called by SplashActivity after an app update: the alarm an earlier version registered is
     * cancelled.
     */
    public static void reset(Context context) {
        cancelAutoUpdate(context);
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "jp.co.ixvano.mydocomo.WIDGET_AUTO_UPDATE")) {
            ((MyDocomoApplication) context.getApplicationContext()).getSettings();
            cancelAutoUpdate(context);
        }
    }
}
