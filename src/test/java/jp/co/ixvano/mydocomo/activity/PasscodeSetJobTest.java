package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 19: setting a passcode opens the app lock's entry screen in mode 7; back leaves it without a passcode. */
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
        AppLockActivity screen = Robolectric.buildActivity(AppLockActivity.class,
                new Intent(context, AppLockActivity.class).putExtra("mode", 7)).setup().get();

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(screen.isFinishing());
        assertEquals("", ((jp.co.ixvano.mydocomo.MyDocomoApplication) context).getSettings().getAppLock());
    }
}
