/*
 * Checks, under Robolectric, that choosing the roaming option on the auto-update notice starts the
 * settings screen with the roaming auto-update flag set and records the notice as confirmed on the
 * application's repository.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 3 and 14, waiting: BottomTabHostActivity and AutoUpdateNoticeActivity reach files still on
 * the waiting list (SettingActivity's account screens, ShopActivity, the onboarding screens).
 * Job 3: the roaming auto-update notice; "use" opens the older settings with roaming auto-update.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUpdateNoticeJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        // Dropping the static preferences instance keeps a value built in an earlier test from
        // carrying into this one.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        // WorkManager is reset after each test so no queued work reaches the next one.
        StartSupport.resetWorkManager();
    }




    @Test
    public void roamingNoticeUseOpensSettingsWithRoamingAutoUpdate() {
        AutoUpdateNoticeActivity notice = Robolectric.buildActivity(AutoUpdateNoticeActivity.class,
                new Intent(context, AutoUpdateNoticeActivity.class)).setup().get();
        // Option 0 with the roaming key is the notice's "use" choice; the checks below expect it
        // both to navigate and to mark the notice confirmed.
        notice.onOptionSelected(0, "roaming_auto_update");

        Intent next = shadowOf(notice).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("roamingAutoUpdate", false));
        // The confirmation flag lives on the application's repository, so the context is cast to
        // the app's own Application subclass to read it.
        assertTrue(((jp.co.ixvano.mydocomo.MyDocomoApplication) context).getRepository().roamingNoticeConfirmed);
    }
}
