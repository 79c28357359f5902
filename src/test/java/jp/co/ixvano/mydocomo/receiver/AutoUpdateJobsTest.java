package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.widget.AccountManager;
import app.widget.ServerBase;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.provider.WidgetJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Periodic auto update (job 40): the alarm WidgetAutoUpdateHelper sets for an account with auto
 * update on fires AutoUpdateReceiver, which sets the next alarm and has UpdateService fetch the
 * widgets' lines again from the API server stand-in; the widgets then show the new values.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        AccountManager.instance = null;
        app.core.lib.common.AccountRepository.reset();
    }

    @After
    public void workManager() throws Exception {
        StartSupport.settle();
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

    /** The alarm's update fetches the widgets' lines again: what the server now holds reaches the widgets. */
    @Test
    public void alarmFetchesTheWidgetLinesAgain() throws Exception {
        StartSupport.dropSocketFactories();
        ApiServer server = ApiServer.start();
        try {
            ApiServer.Account[] remotes = WidgetJobsTest.twoLinesWithWidgets((MyDocomoApplication) context, server);
            WidgetJobsTest.drawn(context);
            int fetched = server.requests.size();
            remotes[0].availablePoints = 4321;

            jp.co.ixvano.mydocomo.service.UpdateService service = StartSupport.bindUpdateService(context);
            // the app's manager binds anew (a new process's first bind, which this service answers)
            api.UpdateManager.instance = null;
            ((MyDocomoApplication) context).serviceManager = null;
            while (shadowOf((android.app.Application) context).getNextStartedService() != null) {
                // the starts of the refreshes before (their service has done them)
            }
            WidgetAutoUpdateHelper.scheduleAutoUpdate(context);
            alarms().getNextScheduledAlarm().operation.send();
            for (int i = 0; i < 400 && !WidgetJobsTest.drawn(context)[4].contains("4,321"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                // The device hands the intents started for UpdateService to the running service.
                for (Intent started; (started = shadowOf((android.app.Application) context).getNextStartedService()) != null; ) {
                    service.onStartCommand(started, 0, i);
                }
                Thread.sleep(20);
            }
            assertTrue(server.requests.size() > fetched);
            assertTrue(WidgetJobsTest.drawn(context)[4].contains("4,321"));
        } finally {
            api.UpdateManager.instance = null;
            server.close();
            System.clearProperty(ServerBase.PROPERTY);
            StartSupport.dropSocketFactories();
        }
    }

    @Test
    public void noAccountToUpdateSetsNoAlarm() {
        WidgetAutoUpdateHelper.scheduleAutoUpdate(context);
        assertNull(alarms().getNextScheduledAlarm());
    }
}
