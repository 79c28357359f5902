/*
 * Runs a welcome push notification sequence after the app has been updated from the downloader. It
 * receives time-change, boot and package-replaced broadcasts plus its own alarm action. Its
 * progress lives in AppPreferences fields, each written through to SharedPreferences when prefs is
 * non-null. showWelcomePush posts a notification and counts it, and scheduleWelcomePush sets an
 * alarm that comes back to onReceive. resetWelcomePush clears the count, the next date and the
 * downloader flag and cancels the alarm; this happens after the second push, or earlier through
 * checkUpdate once the app status is normal.
 */
package jp.co.ixvano.mydocomo.receiver;

import app.prefs.AppPreferences;

import app.util2.NotificationHelper;
import app.util2.AppUtils;

import app.widget.AppStatusUtil;

import prefs.PreferenceUtils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

public class ApplicationUpdateReceiver extends BroadcastReceiver {
    /**
     * Returns the sequence to idle: next date 0, downloader flag false, count 0. It then cancels
     * the pending alarm. The cancel matches because the PendingIntent is rebuilt with the same
     * action, component and request code 0 that scheduleWelcomePush registers. Any exception from
     * the alarm service is swallowed.
     */
    public static void resetWelcomePush(Context context) {
        AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
        settings.nextWelcomPushDate = 0L;
        SharedPreferences preferences = settings.prefs;
        // The in-memory field is set first, so the new value holds for this run even when prefs is
        // null and nothing is saved.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("next_welcom_push_date", settings.nextWelcomPushDate);
            editor.apply();
        }
        settings.appUpdateFromDownloader = false;
        SharedPreferences preferences1 = settings.prefs;
        if (preferences1 != null) {
            SharedPreferences.Editor editor = preferences1.edit();
            editor.putBoolean("app_update_from_downloader", settings.appUpdateFromDownloader);
            editor.apply();
        }
        settings.welcomPushCount = 0;
        SharedPreferences preferences2 = settings.prefs;
        if (preferences2 != null) {
            SharedPreferences.Editor editor = preferences2.edit();
            editor.putInt("welcom_push_count", settings.welcomPushCount);
            editor.apply();
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("jp.co.ixvano.mydocomo.REQUEST_WELCOM_PUSH");
            intent.setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.receiver.ApplicationUpdateReceiver");
            alarmManager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
        }
    }

    /**
     * Called when the main screen resumes: once the app is in normal status the welcome push has
     * done its work, so a sequence still running is reset and its alarm cancelled.
     */
    public static void checkUpdate(Context context) {
        AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
        // Nothing changes unless both hold: the sequence began from the downloader, and the status
        // is APP_STATUS_NORMAL.
        if (settings.appUpdateFromDownloader && AppStatusUtil.isAppStatus(settings, "APP_STATUS_NORMAL")) {
            resetWelcomePush(context);
        }
    }

    /**
     * Shows one welcome notification while fewer than two have been shown, then either schedules
     * the next or ends the sequence. With count 0, it notifies, computes nextCount 1, schedules
     * five days ahead and saves 1. With count 1, it notifies, computes nextCount 2 and resets.
     * With count 2 or more, it resets without notifying. requestCode only tells the content
     * PendingIntents apart: 1 from the first-run path, 2 from the alarm.
     */
    public static void showWelcomePush(Context context, int requestCode) {
        AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
        int welcomPushCount = settings.welcomPushCount;
        if (2 > welcomPushCount) {
            Intent intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
            String title = context.getResources().getString(R.string.app_name_ver);
            String text = context.getResources().getString(R.string.auto_update_welcom_push);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            AppUtils.createPushNotificationChannel(context);
            // The notification is posted only if the channel exists after the creation call. If it
            // does not, the count still advances below.
            if (NotificationHelper.Companion.findNotificationChannel(context, "push_setting_channel_id") != null) {
                Notification.BigTextStyle style = new Notification.BigTextStyle();
                style.setBigContentTitle(title);
                style.bigText(text);
                // The notification id is always 1, so a later push replaces an earlier one still
                // on screen.
                notificationManager.notify(1, new Notification.Builder(context, "push_setting_channel_id").setSmallIcon(R.drawable.notification_icon).setContentTitle(title).setContentText(text).setStyle(style).setContentIntent(contentIntent).setWhen(System.currentTimeMillis()).setShowWhen(true).setAutoCancel(true).build());
            }
            int nextCount = welcomPushCount + 1;
            if (2 > nextCount) {
                // The alarm is scheduled before the new count is saved, so scheduleWelcomePush's
                // own count check sees the old value.
                scheduleWelcomePush(context, null);
                settings.welcomPushCount = nextCount;
                SharedPreferences preferences = settings.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("welcom_push_count", settings.welcomPushCount);
                    editor.apply();
                }
                return;
            }
            resetWelcomePush(context);
            return;
        }
        resetWelcomePush(context);
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
            String action = intent.getAction();
            // A package-replaced broadcast also recreates the notification channel, but only in
            // normal status. The switch below handles the same action again.
            if ("android.intent.action.MY_PACKAGE_REPLACED".equals(action) && AppStatusUtil.isAppStatus(settings, "APP_STATUS_NORMAL")) {
                AppUtils.createPushNotificationChannel(context.getApplicationContext());
            }
            switch (action) {
                case "android.intent.action.DATE_CHANGED":
                case "android.intent.action.TIMEZONE_CHANGED":
                case "android.intent.action.TIME_SET":
                case "android.intent.action.BOOT_COMPLETED":
                    // After a reboot or clock change, the alarm is registered again only while a
                    // sequence is still running: it began from the downloader, the status is not
                    // yet normal, and fewer than two pushes have been shown.
                    if (settings.appUpdateFromDownloader && !AppStatusUtil.isAppStatus(settings, "APP_STATUS_NORMAL") && 2 > settings.welcomPushCount) {
                        NotificationHelper.getInstance();
                        Calendar instance = Calendar.getInstance();
                        // A saved date already past, including 0, becomes now plus 180 seconds
                        // (field 13 is Calendar.SECOND); a future date is kept. So after a reboot
                        // that missed the alarm, the push comes three minutes later.
                        if (instance.getTimeInMillis() > settings.nextWelcomPushDate) {
                            instance.add(13, 180);
                        } else {
                            NotificationHelper.getInstance();
                            instance = NotificationHelper.calendarFromMillis(settings.nextWelcomPushDate);
                        }
                        scheduleWelcomePush(context, instance);
                        return;
                    }
                    return;
                case "android.intent.action.MY_PACKAGE_REPLACED":
                    // The manual-update success counter is zeroed on each package replacement. The
                    // break then leads to the first-run block below.
                    if (settings != null) {
                        settings.successManualUpdateNum = 0;
                        SharedPreferences preferences = settings.prefs;
                        if (preferences == null) {
                            break;
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("successManualUpdateNum", settings.successManualUpdateNum);
                        editor.apply();
                    }
                    break;
                case "jp.co.ixvano.mydocomo.REQUEST_WELCOM_PUSH":
                    showWelcomePush(context, 2);
                    return;
                // This action only reaches the first-run block.
                case "com.ixvano.android.applicationmanager.action.INSTALLED_START_INTENT":
                    break;
                // Any other action returns without touching the first-run flag.
                default:
                    return;
            }
            // This block runs until firstUpdateFromDownloader is saved as true. The first
            // package-replaced or installer broadcast shows the first welcome push, if the update
            // came from the downloader and push_agreement is stored as true, and then sets the
            // flag so later broadcasts skip this block.
            if (!settings.firstUpdateFromDownloader) {
                if (settings.appUpdateFromDownloader) {
                    SharedPreferences defaultPreferences = PreferenceUtils.getPreferences(context);
                    // MyDocomoDownloaderReceiver writes push_agreement into these same
                    // preferences.
                    if (defaultPreferences.contains("push_agreement") && defaultPreferences.getBoolean("push_agreement", false)) {
                        showWelcomePush(context, 1);
                    }
                }
                settings.firstUpdateFromDownloader = true;
                SharedPreferences preferences = settings.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("first_update_from_downloader", settings.firstUpdateFromDownloader);
                    editor.apply();
                }
            }
        }
    }

    /**
     * With a null calendar, the target is noon five days from today. Called at 09:30 on the 3rd of
     * a month, it targets 12:00:00.000 on the 8th; days past the month's end roll into the next
     * month. Any pending alarm is cancelled first. A new alarm is set, and its time saved, only
     * while fewer than two pushes have been shown; otherwise the sequence is reset. An exception
     * from the alarm service is swallowed, leaving the saved date unchanged.
     */
    public static void scheduleWelcomePush(Context context, Calendar calendar) {
        AppPreferences settings = ((MyDocomoApplication) context.getApplicationContext()).getSettings();
        if (calendar == null) {
            NotificationHelper.getInstance();
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 5);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("jp.co.ixvano.mydocomo.REQUEST_WELCOM_PUSH");
            intent.setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.receiver.ApplicationUpdateReceiver");
            // The cancel uses the same action, component and request code 0 as the alarm set
            // below, so it removes that alarm.
            alarmManager.cancel(PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE));
            if (2 > settings.welcomPushCount) {
                Intent alarmIntent = new Intent("jp.co.ixvano.mydocomo.REQUEST_WELCOM_PUSH");
                alarmIntent.setClassName("com.ixvano.android.mydocomo", "jp.co.ixvano.mydocomo.receiver.ApplicationUpdateReceiver");
                PendingIntent broadcast = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmIntent, PendingIntent.FLAG_IMMUTABLE);
                // setAndAllowWhileIdle lets the alarm fire in Doze idle mode.
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
                // onReceive reads this saved date after a reboot or clock change to decide whether
                // to keep it or replace it.
                settings.nextWelcomPushDate = calendar.getTimeInMillis();
                SharedPreferences preferences = settings.prefs;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong("next_welcom_push_date", settings.nextWelcomPushDate);
                    editor.apply();
                }
            } else {
                resetWelcomePush(context);
            }
        } catch (Exception e) {
        }
    }
}
