/*
 * Checks two routing decisions of BottomTabHostActivity from state set directly on the
 * application. With the main-line check flag already set, status 1 goes to
 * FirstAccountLoginActivity in mode 3 with the line id. On a roaming network under status 8, the
 * roaming notice opens, and after its positive button a second home skips it and opens the terms
 * screen. Setup and teardown match OnboardingJobsTest.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import account.ui.MessageDialogFragment;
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
        // Here the line id rides on the home's own intent, as the check screen's hand-back leaves
        // it.
        BottomTabHostActivity home = Robolectric.buildActivity(BottomTabHostActivity.class,
                new Intent(context, BottomTabHostActivity.class).putExtra("main_account_id", "line-1")).create().get();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FirstAccountLoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing mode extra fail this check rather than pass it.
        assertEquals(3, next.getIntExtra("mode", 0));
        assertEquals("line-1", next.getStringExtra("main_account_id"));
    }

    /** Job 3 (older home): abroad, the roaming notice the home opens is asked once; accepted, the home goes on. */
    @Test
    public void acceptedRoamingNoticeIsNotAskedAgain() {
        // Roaming is switched on before any home exists, so the home sees it on its first routing.
        shadowOf(context.getSystemService(android.telephony.TelephonyManager.class)).setIsNetworkRoaming(true);
        ((MyDocomoApplication) context).getRepository().setAppState(8);
        // Unlike fromHome's create-only build, both homes in this test are also started.
        BottomTabHostActivity home = Robolectric.buildActivity(BottomTabHostActivity.class,
                new Intent(context, BottomTabHostActivity.class)).create().start().get();
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(RoamingNoticeActivity.class.getName(), notice.getComponent().getClassName());
        RoamingNoticeActivity roaming = Robolectric.buildActivity(RoamingNoticeActivity.class, notice).setup().get();
        // Idling lets the notice's dialog, tagged "auto_update_attention", attach before it is
        // looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((MessageDialogFragment) roaming.getSupportFragmentManager().findFragmentByTag("auto_update_attention"))
                .dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler finish and record the acceptance before the second home
        // reads the state.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // A fresh home with the same status and roaming still set, so only the recorded acceptance
        // can change its route.
        BottomTabHostActivity again = Robolectric.buildActivity(BottomTabHostActivity.class,
                new Intent(context, BottomTabHostActivity.class)).create().start().get();
        // past the roaming notice, on to the home's set-up checks (terms first)
        assertEquals(TermsOfUseActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
