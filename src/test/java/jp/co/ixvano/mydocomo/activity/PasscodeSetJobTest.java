/*
 * Follows the passcode path from PasscodeSettingActivity into AppLockActivity. The setting's
 * switch listener fires with true, the started intent must carry mode 7, and back with nothing
 * keyed must leave the stored passcode empty. Key preparation then has to run before a second
 * entry screen is built from the same intent. That screen's keypad is checked for order, size and
 * overlap, and eight presses must store "1234".
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.GraphicsMode;

/** Job 19: the passcode setting screen's switch opens the app lock's entry screen in mode 7; back leaves it without a passcode, its keys set one. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeSetJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        app.core.lib.common.AccountRepository.reset();
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** Keys 1-9, 0 show their digit in that order, each at least 40dp square, on the screen, none over another. */
    static void keysHaveRoom(TextView... keys) {
        // Rectangles use window coordinates, so keys in different parents can still be compared.
        Rect[] at = new Rect[keys.length];
        for (int i = 0; i < keys.length; i++) {
            int[] xy = new int[2];
            keys[i].getLocationInWindow(xy);
            at[i] = new Rect(xy[0], xy[1], xy[0] + keys[i].getWidth(), xy[1] + keys[i].getHeight());
            // Key i must show character i of "1234567890", so the tenth child shows 0.
            assertEquals("1234567890".substring(i, i + 1), keys[i].getText().toString());
            // 40dp becomes pixels through the density: 40 px at density 1.0, 80 px at 2.0. The
            // bottom edge must also fall within the root view's height.
            assertTrue(Math.min(at[i].width(), at[i].height()) >= 40 * keys[i].getResources().getDisplayMetrics().density
                    && at[i].bottom <= keys[i].getRootView().getHeight());
            // Each key is checked only against earlier keys, so every pair is tested once: 45
            // checks for 10 keys.
            for (int j = 0; j < i; j++) {
                assertFalse(Rect.intersects(at[i], at[j]));
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passcodeEntryInMode7ClosesOnBackWithoutPasscodeOrSetsTheKeyedOne() {
        // The settings' passcode row opens the passcode setting; its switch turned on opens the entry.
        PasscodeSettingActivity setting = Robolectric.buildActivity(PasscodeSettingActivity.class,
                new Intent(context, PasscodeSettingActivity.class)).setup().get();
        PasscodeSettingActivity.PasscodeSettingFragment fragment = (PasscodeSettingActivity.PasscodeSettingFragment)
                setting.getSupportFragmentManager().findFragmentById(R.id.root_preference_fragment);
        // callChangeListener runs the switch's listener as a user toggle would, without setting
        // the switch's value itself.
        PasscodeSettingActivity.PasscodeSettingFragment.getPasscodeSwitch(fragment).callChangeListener(true);
        Intent entry = shadowOf(setting).getNextStartedActivity();
        // A missing mode extra reads as 0 and fails here.
        assertEquals(7, entry.getIntExtra("mode", 0));
        AppLockActivity screen = Robolectric.buildActivity(AppLockActivity.class, entry).setup().get();

        // Only the down event is sent, and that alone finishes the screen.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(screen.isFinishing());
        assertEquals("", ((jp.co.ixvano.mydocomo.MyDocomoApplication) context).getSettings().getAppLock());

        // the keypad under its toolbar, each key with room; 1-2-3-4 twice sets that passcode (the device's key: keystore stand-in)
        MyDocomoApplication app = (MyDocomoApplication) context;
        // The steps run in this order: install the keystore, rebuild the application's helpers,
        // prepare and store the key, then mark the key updated. All four finish before the second
        // screen is built.
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        app.getSettings().setCryptKeyUpdated();
        // Reusing the entry intent keeps the second screen in mode 7.
        screen = Robolectric.buildActivity(AppLockActivity.class, entry).setup().get();
        assertTrue(screen.findViewById(R.id.cToolbar).getTop() < screen.findViewById(R.id.applock_mainLayout).getTop());
        ViewGroup keys = screen.findViewById(R.id.passcode_keypad_keys);
        TextView[] key = new TextView[10];
        // The first ten children of the keypad are taken in layout order as keys 1 to 9 and 0.
        for (int i = 0; i < 10; i++) {
            key[i] = (TextView) keys.getChildAt(i);
        }
        keysHaveRoom(key);
        // i % 4 gives 0,1,2,3,0,1,2,3, which presses "1","2","3","4" once to enter the passcode
        // and once more to confirm it.
        for (int i = 0; i < 8; i++) {
            key[i % 4].performClick();
        }
        assertEquals("1234", app.getSettings().getAppLock());
    }
}
