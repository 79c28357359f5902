/*
 * Builds SettingActivity directly and works through its preference fragment. The first test gives
 * the active network an internet capability, checks that the list got height, and expects the
 * "accountSetting" row to open AccountListActivity. The second test reads the
 * "noticeOptionSetting" row's title and summary, then toggles "noticeComplete". It checks that the
 * repository flag flipped while the row's text stayed the same. Setup clears only the preferences
 * instance.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.prefs.AppPreferences;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;

/**
 * Job 26's settings screen, started as the old home (BottomTabHostActivity, screen "7100") starts it:
 * its account row opens the account list.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void process() {
        StartSupport.firebase(context);
        // Only the preferences instance is cleared here; these tests add no accounts.
        AppPreferences.instance = null;
    }

    @After
    public void endProcess() throws Exception {
        StartSupport.resetWorkManager();
    }

    @Test
    public void accountRowOpensAccountList() {
        // An internet-capable network is registered on the active network before the screen
        // exists, so any check made during setup sees connectivity.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class)).setup().get();
        SettingActivity.SettingFragment fragment = (SettingActivity.SettingFragment) settings.getPreferenceFragment();
        // Idling lets the preference list bind and lay out, and the height check confirms the rows
        // got room.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(fragment.getListView().getHeight() > 0);

        fragment.findPreference("accountSetting").performClick();

        // The account row's click is expected to have started the next screen at once.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The notice option row shows its title and summary, also after the completion notice switches. */
    @Test
    public void noticeOptionKeepsTitleWhenCompletionNoticeSwitches() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class)).setup().get();
        SettingActivity.SettingFragment fragment = (SettingActivity.SettingFragment) settings.getPreferenceFragment();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.preference.Preference option = fragment.findPreference("noticeOptionSetting");
        // These strings come from the com.ixvano.android.mydocomo R class, not the
        // jp.co.ixvano.mydocomo one.
        String title = context.getString(com.ixvano.android.mydocomo.R.string.setting_notice_option);
        String summary = context.getString(com.ixvano.android.mydocomo.R.string.setting_notice_option_setting);
        assertEquals(title, option.getTitle().toString());
        assertEquals(summary, option.getSummary().toString());
        // The starting value is captured, so the test holds whichever state the flag starts in.
        boolean before = ((MyDocomoApplication) context).getRepository().noticeComplete;

        fragment.findPreference("noticeComplete").performClick();

        // One click must flip the flag exactly once.
        assertEquals(!before, ((MyDocomoApplication) context).getRepository().noticeComplete);
        assertEquals(title, option.getTitle().toString());
        assertEquals(summary, option.getSummary().toString());
    }
}
