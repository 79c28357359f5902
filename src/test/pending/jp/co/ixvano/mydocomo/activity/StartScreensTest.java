package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Start (jobs 2 and 4): the launcher start of SplashActivity after the service end date opens the
 * service-end screen; a screen started while the stored maintenance info says the app is
 * abolished opens the abolished notice with its title and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartAfterServiceEndOpensServiceEnd() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("serviceAbolishDate", "2000-01-01 00:00:00").commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, SplashActivity.class);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).create().get();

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
