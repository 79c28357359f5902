package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the older home's routing once the main-line check has passed. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        AccountManager.instance = null;
        app.core.lib.common.AccountRepository.reset();
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** Back from a passed main-line check (no line yet), the home goes on to the first login with the line's id. */
    @Test
    public void passedMainLineCheckLeadsToFirstLogin() {
        MyDocomoApplication application = (MyDocomoApplication) context;
        application.getRepository().setAppState(1);
        // what CheckMainAccountChangeActivity.goToHome leaves
        application.mainAccountChangeChecked = true;
        BottomTabHostActivity home = Robolectric.buildActivity(BottomTabHostActivity.class,
                new Intent(context, BottomTabHostActivity.class).putExtra("main_account_id", "line-1")).create().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstAccountLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("mode", 0));
        assertEquals("line-1", next.getStringExtra("main_account_id"));
    }
}
