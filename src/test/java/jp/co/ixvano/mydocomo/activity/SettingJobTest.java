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
        AppPreferences.instance = null;
    }

    @After
    public void endProcess() throws Exception {
        StartSupport.resetWorkManager();
    }

    @Test
    public void accountRowOpensAccountList() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class)).setup().get();
        SettingActivity.SettingFragment fragment = (SettingActivity.SettingFragment) settings.getPreferenceFragment();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(fragment.getListView().getHeight() > 0);

        fragment.findPreference("accountSetting").performClick();

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountListActivity.class.getName(), next.getComponent().getClassName());
    }
}
