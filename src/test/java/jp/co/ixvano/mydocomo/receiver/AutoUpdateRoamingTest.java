/*
 * Checks that the auto-update alarm skips the update while the phone reports roaming, unless
 * widgetRoamingAutoUpdate is on. The setup saves a line through UpdateService, enables it and
 * schedules the alarm. fire() sends the alarm's PendingIntent and drains the main looper. The
 * service manager's task reference shows the result: it stays the same object when the update is
 * skipped and changes when an update starts. setUp clears the static singletons so lines and
 * settings from other tests do not leak in.
 */
package jp.co.ixvano.mydocomo.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.autoupdate.WidgetAutoUpdateHelper;
import app.core.lib.common.AccountRepository;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Job 40: abroad, the periodic auto update runs only with the roaming auto update setting on. */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateRoamingTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        AccountRepository.reset();
        api.UpdateManager.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.settle();
        StartSupport.resetWorkManager();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void fire() throws Exception {
        alarms().getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void abroadTheUpdateWaitsForTheRoamingSetting() throws Exception {
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // A ready SIM, roaming set to true and an operator code together make the phone report
        // roaming.
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setIsNetworkRoaming(true);
        phone.setNetworkOperator("31026");
        // a line stored as the update service stores it, with its auto update on (the receiver reloads the stored lines)
        androidkeystore.AndroidKeyStoreStandIn.install();
        // initialize, prepareAndStore and setCryptKeyUpdated all run before the service saves the
        // line, so the save finds the app's key setup in place.
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        app.getSettings().setCryptKeyUpdated();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        AccountStorage account = new AccountStorage(app);
        account.dHash = "hash1";
        account.cookieText = "user1";
        service.setAccount(account);
        // The cache gets an empty, non-null responses map before saveAccountInfo runs.
        service.getCache().responses = new HashMap<>();
        service.saveAccountInfo("", true);
        account.enabled = true;
        // Auto update is enabled after the save, and updateAccount hands the line to the manager.
        // scheduleAutoUpdate then sets its alarm, since a qualifying account now exists.
        AccountManager.getInstance(app).updateAccount(account);
        WidgetAutoUpdateHelper.scheduleAutoUpdate(app);

        // The task is captured before firing, so sameness afterwards means no new update task was
        // started.
        Object before = app.getServiceManager().task;
        fire();
        // Waiting gives any background work time to replace the task, so assertSame does not pass
        // only because the check ran too early.
        Thread.sleep(500);
        // skipped, but the next run is set
        assertSame(before, app.getServiceManager().task);
        // Even a skipped run leaves exactly one alarm: the fired alarm is replaced by the next
        // one.
        assertEquals(1, alarms().getScheduledAlarms().size());

        app.getSettings().widgetRoamingAutoUpdate = true;
        // This fires the rescheduled alarm, now with the roaming setting on.
        fire();
        assertNotSame(before, app.getServiceManager().task);
    }
}
