/*
 * Checks the older small widget's tap screen: WidgetTapActivity is built with an "appWidgetId"
 * extra of 9, its settings-open button is clicked, and the next started activity must be
 * WidgetSmallSettingActivity with the same id under AppWidgetManager.EXTRA_APPWIDGET_ID, whose key
 * is also "appWidgetId". setUp and tearDown reset the preferences singleton and WorkManager as the
 * other widget tests do.
 */
package jp.co.ixvano.mydocomo.activity;

// Pending: WidgetTapActivity / WidgetSmallSettingActivity stay on waiting-list.txt (they reach
// WidgetAuthenticationActivity, which is in BottomTabHostActivity's cycle).

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Older small widget (job 37): the tap screen opens the widget's settings for the same widget id. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTapScreensTest {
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

    @Test
    public void settingButtonOpensTheSmallWidgetSettingsForTheWidget() {
        WidgetTapActivity tap = Robolectric.buildActivity(WidgetTapActivity.class,
                new Intent(context, WidgetTapActivity.class).putExtra("appWidgetId", 9)).setup().get();
        // performClick runs the button's listener at once, and the shadow records the started
        // intent, so no looper idling is needed before reading it.
        tap.findViewById(R.id.widget_tap_setting_open_button).performClick();
        Intent opened = shadowOf(tap).getNextStartedActivity();
        assertEquals(WidgetSmallSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, since 9 is expected.
        assertEquals(9, opened.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
