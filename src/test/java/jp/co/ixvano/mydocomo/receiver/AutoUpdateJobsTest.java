package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.autoupdate.WidgetAutoUpdateHelper;
import app.widget.AccountManager;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Periodic auto update (job 40): the alarm WidgetAutoUpdateHelper sets for an account with auto
 * update on fires AutoUpdateReceiver, which sets the next alarm. (The update it then starts is
 * for the accounts it reloads from the accounts table on another thread; not checked here.)
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void alarmFiresAutoUpdateWhichReschedulesAndStartsTheUpdate() throws Exception {
        AccountStorage account = new AccountStorage((MyDocomoApplication) context);
        account.dHash = "hash1";
        account.enabled = true;
        AccountManager.getInstance(context).accounts.add(account);

        long before = System.currentTimeMillis();
        WidgetAutoUpdateHelper.scheduleAutoUpdate(context);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // no interval configured: 24 hours, moved by up to 15 minutes either way
        long delay = alarm.getTriggerAtMs() - before;
        assertTrue(delay >= (24 * 60 - 15) * 60000L && delay <= (24 * 60 + 15) * 60000L + 5000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AutoUpdateReceiver.class.getName(), fired.getComponent().getClassName());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // the fired alarm is replaced by the next one
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertTrue(alarms().getNextScheduledAlarm().getTriggerAtMs() != alarm.getTriggerAtMs());
    }

    @Test
    public void noAccountToUpdateSetsNoAlarm() {
        WidgetAutoUpdateHelper.scheduleAutoUpdate(context);
        assertNull(alarms().getNextScheduledAlarm());
    }
}
