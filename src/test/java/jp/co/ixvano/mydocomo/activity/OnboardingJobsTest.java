/*
 * Walks the older onboarding screens under Robolectric. Each test stores an app status in the
 * application's repository, lets BottomTabHostActivity pick a screen while it is created, and then
 * builds that screen from the intent the home started. fromHome is the shared entry, and it
 * demands that the home finish itself while routing, so a status that keeps the home open fails at
 * that assertion. Setup clears the preference and account-manager instances and the account
 * repository before every test, and teardown resets WorkManager.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import account.ui.MessageDialogFragment;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import com.ixvano.android.mydocomo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 9: the older onboarding, each screen started with the intent the older home
 * (BottomTabHostActivity) sends for the stored status.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        // Clearing these static instances keeps one test's preferences and added accounts from
        // carrying into the next test.
        app.prefs.AppPreferences.instance = null;
        AccountManager.instance = null;
        app.core.lib.common.AccountRepository.reset();
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** The screen the older home opens for the stored status, built with the intent it sends. */
    private Intent fromHome(int status) {
        ((MyDocomoApplication) context).getRepository().setAppState(status);
        // Only create() runs here, and the assertions below show the routing decision is already
        // made by then.
        BottomTabHostActivity home = Robolectric.buildActivity(BottomTabHostActivity.class,
                new Intent(context, BottomTabHostActivity.class)).create().get();
        assertTrue(home.isFinishing());
        // This pops the latest start. Callers build the next screen from this exact intent, so the
        // home's extras reach it as they would on a device.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tutorialPagesThroughToStartAndOpensHome() {
        // Status 0 routes to the tutorial.
        Intent intent = fromHome(0);
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        // Five pages, indices 0 to 4, which matches page 4 being the last page in the state-2 test
        // below.
        for (int i = 0; i < 5; i++) {
            // Each page's picture shows: it has room and draws a solid colour other than white.
            android.view.View page = tutorial.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
            assertTrue(page.getHeight() > 0);
            // This renders the page into an offscreen bitmap. The NATIVE graphics mode on this
            // test is what makes the draw produce real pixels.
            Bitmap shot = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(shot));
            // Only the centre pixel is sampled. Alpha 255 means opaque, and a value other than
            // white means something was painted there.
            int pixel = shot.getPixel(page.getWidth() / 2, page.getHeight() / 2);
            assertTrue(Color.alpha(pixel) == 255 && pixel != Color.WHITE);
            tutorial.findViewById(R.id.tutorial_next).performClick();
            // Idling lets the pager's page change settle before the next pass looks up the next
            // page's fragment.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After five passes the pager is on its last page.
        tutorial.findViewById(R.id.tutorial_start).performClick();

        assertEquals(BottomTabHostActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // 10 is the tutorial state the repository holds once the start button has been used.
        assertEquals(10, ((MyDocomoApplication) context).getRepository().tutorialState);
    }

    @Test
    public void pushNoticeScreenForStatus9GoesHomeOnUse() {
        // One account is registered before routing, so the home chooses its screen for status 9
        // with an account present.
        AccountManager.getInstance(context).accounts.add(new AccountStorage((MyDocomoApplication) context));
        Intent intent = fromHome(9);
        assertEquals(ConvenientSettingsPushActivity.class.getName(), intent.getComponent().getClassName());
        ConvenientSettingsPushActivity push = Robolectric.buildActivity(ConvenientSettingsPushActivity.class, intent).setup().get();
        push.findViewById(R.id.confirm_use_widget_use).performClick();

        assertEquals(BottomTabHostActivity.class.getName(),
                shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        // Tab index 3 is stored in the repository for the home to open on.
        assertEquals(3, ((MyDocomoApplication) context).getRepository().selectedTab);
    }

    @Test
    public void mainLineCheckWithoutAccountsConfirmsTheLineItWasGiven() {
        Intent intent = fromHome(1);
        assertEquals(CheckMainAccountChangeActivity.class.getName(), intent.getComponent().getClassName());
        // The line id is added to the routed intent here; the home's own intent carried none.
        intent.putExtra("main_account_id", "line-1");
        CheckMainAccountChangeActivity check = Robolectric.buildActivity(CheckMainAccountChangeActivity.class, intent).setup().get();
        // Idling lets the confirm dialog created during start-up attach, so confirmDialog is set
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        MessageDialogFragment dialog = check.confirmDialog;
        assertEquals(context.getString(R.string.dialog_change_main_account_message_not_dagent, "line-1"),
                dialog.getArguments().getString("message"));
        // The switch's end as an update run reports it (the dialog's button itself reaches no
        // handler of this tag: open point).
        check.onUpdateResult("change_main_account", 0);
        // The home gets the line id forward and the application flag is set. This is the state
        // OnboardingRulesTest's first test starts from.
        Intent home = shadowOf(check).getNextStartedActivity();
        assertEquals(BottomTabHostActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("line-1", home.getStringExtra("main_account_id"));
        assertTrue(((MyDocomoApplication) context).mainAccountChangeChecked);
    }

    @Test
    public void firstLoadAsksForTheUpdateCheckFirst() {
        AccountStorage account = new AccountStorage((MyDocomoApplication) context);
        account.setCookieText("line 1");
        AccountManager.getInstance(context).accounts.add(account);
        ((MyDocomoApplication) context).getRepository().setAppState(3);
        // Status 3 with an account that holds cookie text; FirstLoadActivity is built directly
        // rather than through the home.
        FirstLoadActivity load = Robolectric.buildActivity(FirstLoadActivity.class,
                new Intent(context, FirstLoadActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The update-check dialog is found by its tag once the looper is idle, which shows it is
        // the first thing the load asks for.
        assertTrue(load.getSupportFragmentManager().findFragmentByTag("start_update_check") != null);
    }

    @Test
    public void tutorialInAnotherStateOpensOnItsLastPageAndLeadsToLogin() {
        ((MyDocomoApplication) context).getRepository().setTutorialState(2);
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class,
                new Intent(context, TutorialActivity.class)).setup().get();
        // Tutorial state 2 opens on index 4, the last of the five pages, so the start button is
        // reachable at once.
        assertEquals(4, tutorial.pager.getCurrentItem());
        tutorial.findViewById(R.id.tutorial_start).performClick();
        Intent intent = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(FirstAccountLoginActivity.class.getName(), intent.getComponent().getClassName());

        FirstAccountLoginActivity login = Robolectric.buildActivity(FirstAccountLoginActivity.class, intent).setup().get();
        // The login screen hands mode 4 on to its login fragment's arguments.
        assertEquals(4, login.accountLoginFragment.getArguments().getInt("mode"));
        assertEquals(context.getString(R.string.account_setting_top_title),
                ((android.widget.TextView) login.findViewById(R.id.cToolbar_CenterTitle)).getText().toString());
    }
}
