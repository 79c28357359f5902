/*
 * Builds the home activity from the intents the splash and app menu send, or from none, and checks
 * which fragment sits in main_fragment_container and which bottom tab is checked. One test calls
 * showScreen with a fee notice key, another the login-page check. Static singletons are cleared
 * before each test and the view-dialog flag after it, so values left by one test do not reach the
 * next.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import account.ui.DataUsageFragment2;
import account.ui.HomeFragment;
import account.ui.UsageFeeFragment;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen, started with the intents Splash and the app menu send, and its bottom tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StartSupport.firebase(RuntimeEnvironment.getApplication());
        app.prefs.AppPreferences.instance = null;
        app.widget.AccountManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        // The login-dialog test leaves this static flag set; clearing it keeps it from changing
        // later tests.
        MainActivity.sIsShowingViewDialog = false;
        StartSupport.resetWorkManager();
    }

    /**
     * Returns whatever fragment is in the container, or null when none has been added.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    @Test
    public void splashIntentShowsHomeTab() {
        // Splash sends the push extras, empty when the app was opened from the launcher.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("PushTransitionFlag", "");
        intent.putExtra("DeepLinkScreen", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertTrue(shown(activity) instanceof HomeFragment);
        RadioGroup tabs = activity.findViewById(R.id.main_tab_group);
        assertEquals(R.id.main_tab_home, tabs.getCheckedRadioButtonId());
        // Empty push extras do not mark the start as coming from a push notification.
        assertFalse(activity.isFromPushNotification);
    }

    @Test
    public void feeTabShowsUsageFee() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((RadioGroup) activity.findViewById(R.id.main_tab_group)).check(R.id.main_tab_fee);
        // Runs the fragment transaction the tab change queued, so the lookup below sees the new
        // fragment.
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(shown(activity) instanceof UsageFeeFragment);
        // Choosing the fee tab also sets mAction to "past_fee".
        assertEquals("past_fee", activity.mAction);
    }

    @Test
    public void feeNoticeKeyOpensFeeTabOnItsMonth() {
        // A fee notice names its screen as "usage_fee-<line>-<month>".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // From the key usage_fee-1-202403, the month part, 202403, must reach the fee fragment as
        // its select_month argument and the fee tab must become checked.
        activity.showScreen("usage_fee-1-202403", null, null, Boolean.TRUE, Boolean.FALSE);
        activity.getSupportFragmentManager().executePendingTransactions();

        assertTrue(shown(activity) instanceof UsageFeeFragment);
        assertEquals("202403", shown(activity).getArguments().getString("select_month"));
        RadioGroup tabs = activity.findViewById(R.id.main_tab_group);
        assertEquals(R.id.main_tab_fee, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void appMenuDataIntentOpensDataUsage() {
        // AppMenuActivity.openPastDataScreen
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // past_data in main_view_mode selects the data tab and its DataUsageFragment2.
        intent.putExtra("main_view_mode", "past_data");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertTrue(shown(activity) instanceof DataUsageFragment2);
        RadioGroup tabs = activity.findViewById(R.id.main_tab_group);
        assertEquals(R.id.main_tab_data, tabs.getCheckedRadioButtonId());
    }

    @Test
    public void loginPageShowsSeparateLoginDialogOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String login = "https://cfg.smt.carrier.example/auth/cgi/anidlogin?rl=x";

        // An ordinary page is not held back for the login dialog; the login page is, and the call
        // returns true.
        assertFalse(activity.showViewDialogIfNeeded("https://www.carrier.example/mydocomo/"));
        assertTrue(activity.showViewDialogIfNeeded(login));
        // While the dialog is up, the page is not held back again.
        assertFalse(activity.showViewDialogIfNeeded(login));
    }
}
