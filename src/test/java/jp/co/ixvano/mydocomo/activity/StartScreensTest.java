package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Start (jobs 1, 2 and 4): the application's session expiry; the launcher start of SplashActivity
 * on a fresh install and after the service end date; a screen started while the stored maintenance
 * info says the app is abolished opens the abolished notice with its title and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        // The settings singleton outlives Robolectric's application between tests; a new process has none.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** The launcher's start: a new task whose root is SplashActivity. */
    static SplashActivity launch(Context context) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, SplashActivity.class));
        shadowOf(controller.get()).setIsTaskRoot(true);
        return controller.create().get();
    }

    @Test
    public void sessionExpiresUntilTimestampUpdated() {
        MyDocomoApplication app = (MyDocomoApplication) context;
        assertTrue(app.isExpired());
        app.updateTimestamp();
        assertFalse(app.isExpired());
    }

    @Test
    public void firstLauncherStartOpensCommunicationQualityConsent() {
        SplashActivity splash = launch(context);
        // The version check's success answer (ActionCallback kind 2) continues here; the check itself
        // runs through UpdateService, which this test does not bind.
        splash.updateAppKey();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(CommunicationQualityUsagePurposeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("app_status_communication_quality_usage",
                ((MyDocomoApplication) context).getSettings().appStatus);
    }

    @Test
    public void launcherStartAfterServiceEndOpensServiceEnd() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("serviceAbolishDate", "2000-01-01 00:00:00").commit();

        SplashActivity splash = launch(context);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ServiceEndActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void abolishedMaintenanceInfoRedirectsToAbolishedNotice() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("maintenanceMessage",
                "{\"notice\":{\"title\":\"t\",\"idString\":\"1\"},"
                        + "\"abolish\":{\"title\":\"Service closed\",\"abolishdate\":\"2000-01-01 00:00\",\"message\":\"m\"}}")
                .commit();

        ActivityController<RoamingNoticeActivity> controller = Robolectric.buildActivity(RoamingNoticeActivity.class).create();

        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AbolishedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        AbolishedActivity abolished = Robolectric.buildActivity(AbolishedActivity.class, next).create().get();
        assertEquals("Service closed", ((android.widget.TextView) abolished.findViewById(R.id.title)).getText().toString());
    }
}
