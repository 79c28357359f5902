package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: the passcode setting screen's switch opens the app lock's entry screen in mode 7; back leaves it without a passcode. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSetJobTest {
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
    public void passcodeEntryInMode7ClosesOnBackWithoutPasscode() {
        // The settings' passcode row opens the passcode setting; its switch turned on opens the entry.
        PasscodeSettingActivity setting = Robolectric.buildActivity(PasscodeSettingActivity.class,
                new Intent(context, PasscodeSettingActivity.class)).setup().get();
        PasscodeSettingActivity.PasscodeSettingFragment fragment = (PasscodeSettingActivity.PasscodeSettingFragment)
                setting.getSupportFragmentManager().findFragmentById(R.id.root_preference_fragment);
        PasscodeSettingActivity.PasscodeSettingFragment.getPasscodeSwitch(fragment).callChangeListener(true);
        Intent entry = shadowOf(setting).getNextStartedActivity();
        assertEquals(7, entry.getIntExtra("mode", 0));
        AppLockActivity screen = Robolectric.buildActivity(AppLockActivity.class, entry).setup().get();

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(screen.isFinishing());
        assertEquals("", ((jp.co.ixvano.mydocomo.MyDocomoApplication) context).getSettings().getAppLock());
    }
}
