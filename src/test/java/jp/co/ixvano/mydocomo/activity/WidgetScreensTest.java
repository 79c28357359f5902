/*
 * Tests widget set-up with Robolectric. The configure intent the home screen sends must resolve to
 * WidgetSettingActivity, which, with no signed-in account, starts
 * AuthenticateUseOfWidgetsActivity, returns RESULT_CANCELED and finishes. A second test sends the
 * "WIDGET_SETTING" broadcast to WidgetSettingReceiver and checks that only a RESULT_OK result sets
 * the static WidgetSettingActivity.authenticated. Because that flag is static and outlives a test,
 * the @After clears it along with WorkManager.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.receiver.WidgetSettingReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Widget set-up (jobs 38, 39): the home screen's configure intent for a placed widget; without a
 * signed-in account the widget-use authentication opens and the set-up reports cancel; the
 * authentication's result broadcast reaches WidgetSettingReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        // Clearing the AppPreferences singleton makes the next access build new preferences, so no
        // settings from an earlier test are seen.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
        WidgetSettingActivity.authenticated = false;
    }

    @Test
    public void configureWithoutAccountOpensWidgetAuthenticationAndCancels() {
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(context.getPackageName());
        // Resolving by action and package alone proves the manifest declares WidgetSettingActivity
        // for the configure action, before the intent is pinned to that class.
        assertEquals(WidgetSettingActivity.class.getName(), context.getPackageManager()
                .resolveActivity(configure, 0).activityInfo.name);
        // The widget id goes in as EXTRA_APPWIDGET_ID, as the home screen sends it; its value is
        // not checked afterwards.
        configure.setClass(context, WidgetSettingActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5);
        WidgetSettingActivity screen = Robolectric.buildActivity(WidgetSettingActivity.class, configure).setup().get();

        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthenticateUseOfWidgetsActivity.class.getName(), opened.getComponent().getClassName());
        // RESULT_CANCELED tells the home screen the configuration did not complete.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void authenticationResultBroadcastMarksTheSetUpAuthenticated() {
        context.sendBroadcast(new Intent("jp.co.ixvano.mydocomo.WIDGET_SETTING")
                .setClass(context, WidgetSettingReceiver.class).putExtra("WidgetAuthResult", 0));
        // The broadcast is delivered through the main looper, so it must be idled before the flag
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A result of 0 equals Activity.RESULT_CANCELED, so it must leave the flag false;
        // RESULT_OK in the next broadcast is what sets it.
        assertEquals(false, WidgetSettingActivity.authenticated);

        context.sendBroadcast(new Intent("jp.co.ixvano.mydocomo.WIDGET_SETTING")
                .setClass(context, WidgetSettingReceiver.class).putExtra("WidgetAuthResult", Activity.RESULT_OK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WidgetSettingActivity.authenticated);
    }
}
