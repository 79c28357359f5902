/*
 * Tests that ApplicationUpdateReceiver schedules the welcome push alarm. After a package
 * replacement that follows a downloader update with push agreed, it sets an alarm five days ahead
 * at noon, counts the push and marks the first update. On boot with a push date already past, it
 * reschedules the push three minutes out. alarm() reads Robolectric's shadow AlarmManager, and
 * settings() reads the application's AppPreferences.
 */
package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import app.prefs.AppPreferences;

import java.util.Calendar;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import prefs.PreferenceUtils;

/** Welcome push after an update (job 35). */
@RunWith(RobolectricTestRunner.class)
public class ApplicationUpdateReceiverTest {

    @org.junit.Before
    public void startSupport() {
        jp.co.ixvano.mydocomo.StartSupport.firebase(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @org.junit.After
    public void workManager() throws Exception {
        jp.co.ixvano.mydocomo.StartSupport.resetWorkManager();
        // Clearing the static AppPreferences instance keeps the flags one test sets from carrying
        // into the next test.
        app.prefs.AppPreferences.instance = null;
    }
    private final Context context = RuntimeEnvironment.getApplication();

    private AppPreferences settings() {
        return ((MyDocomoApplication) context).getSettings();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        // peekNextScheduledAlarm returns the earliest alarm without removing it, so alarm() called
        // twice in one test sees the same alarm.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void packageReplacedAfterDownloaderUpdateSchedulesTheSecondPushInFiveDaysAtNoon() {
        settings().appUpdateFromDownloader = true;
        // The downloader-update flag and the stored push agreement are both set before the
        // broadcast, and the test expects the alarm under these conditions.
        PreferenceUtils.getPreferences(context).edit().putBoolean("push_agreement", true).commit();

        new ApplicationUpdateReceiver().onReceive(context, new Intent("android.intent.action.MY_PACKAGE_REPLACED"));

        // The expected trigger is today plus five days with the clock set to 12:00:00.000 local
        // time. For example, a run at 09:30 on day D expects D+5 at noon. Exact equality holds
        // only if the receiver uses the same local time zone.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 5);
        expected.set(Calendar.HOUR_OF_DAY, 12);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), alarm().triggerAtTime);
        assertEquals("jp.co.ixvano.mydocomo.REQUEST_WELCOM_PUSH", shadowOf(alarm().operation).getSavedIntent().getAction());
        // A count of 1 and the first-update flag show that this broadcast recorded the first
        // welcome push.
        assertEquals(1, settings().welcomPushCount);
        assertTrue(settings().firstUpdateFromDownloader);
    }

    @Test
    public void bootWithAMissedPushReschedulesItThreeMinutesFromNow() {
        settings().appUpdateFromDownloader = true;
        // A nextWelcomPushDate of 1 ms after the epoch is long past, so on boot the push counts as
        // missed.
        settings().nextWelcomPushDate = 1L;
        long before = System.currentTimeMillis();

        new ApplicationUpdateReceiver().onReceive(context, new Intent("android.intent.action.BOOT_COMPLETED"));

        // The receiver reads the clock itself, so the trigger is bracketed: no earlier than before
        // + 180,000 ms and no later than now + 180,000 ms.
        assertTrue(alarm().triggerAtTime >= before + 180_000L);
        assertTrue(alarm().triggerAtTime <= System.currentTimeMillis() + 180_000L);
    }
}
