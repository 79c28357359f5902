/*
 * Drives the welcome-push sequence under Robolectric. A helper marks the settings as updated from
 * the downloader, stores the push agreement, sends MY_PACKAGE_REPLACED and drains the main looper
 * so the receiver registered in the manifest runs. With agreement, one notification appears at
 * once and an alarm is armed; firing that alarm's PendingIntent shows the second push and ends the
 * sequence. Without agreement nothing is shown or armed. The shared AppPreferences instance is
 * cleared before and after each test so settings do not carry over between tests.
 */
package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.prefs.AppPreferences;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import prefs.PreferenceUtils;

/**
 * Job 35: the welcome push an update from the setup app arms is shown when its alarm fires (the
 * alarm's broadcast reaches ApplicationUpdateReceiver through the manifest).
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomePushJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
        AppPreferences.instance = null;
    }

    private void packageReplacedAfterDownloaderUpdate(boolean pushAgreement) {
        ((MyDocomoApplication) context).getSettings().appUpdateFromDownloader = true;
        // commit() writes synchronously, so the preference is in place before the broadcast below
        // is handled.
        PreferenceUtils.getPreferences(context).edit().putBoolean("push_agreement", pushAgreement).commit();
        // As the system does after the update: the broadcast reaches the receiver the manifest registers.
        context.sendBroadcast(new Intent("android.intent.action.MY_PACKAGE_REPLACED"));
        // Robolectric's main looper is paused, so the broadcast stays queued until idle() runs it;
        // the assertions after this call rely on that.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmFiveDaysLaterShowsTheSecondWelcomePushThatOpensTheApp() throws Exception {
        packageReplacedAfterDownloaderUpdate(true);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        // Cancelling the first push leaves the manager empty, so any notification found below
        // comes from the alarm.
        manager.cancelAll();

        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // peekNextScheduledAlarm leaves the alarm scheduled; send() fires its PendingIntent as the
        // system would when it goes off, and idle() then delivers the resulting broadcast.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = notifications.getNotification(1);
        assertEquals(context.getString(R.string.app_name_ver), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.auto_update_welcom_push), shown.extras.getString(Notification.EXTRA_TEXT));
        // Request code 2 marks the PendingIntent of the second push.
        assertEquals(2, shadowOf(shown.contentIntent).getRequestCode());
        assertEquals(SplashActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The second push ends the sequence: no further alarm, count back to 0.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(0, ((MyDocomoApplication) context).getSettings().welcomPushCount);
    }

    @Test
    public void withoutPushAgreementNoWelcomePushIsShownOrArmed() {
        packageReplacedAfterDownloaderUpdate(false);

        assertEquals(0, shadowOf(context.getSystemService(NotificationManager.class)).size());
        assertNull(shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
        assertTrue(((MyDocomoApplication) context).getSettings().firstUpdateFromDownloader);
    }
}
