/*
 * Covers the JPKI screens and the app's return path. Two SDK screens are created with bad
 * parameters and must finish with result -1. A return deep link passes through SplashActivity and
 * AppMenuActivity to the result screen. The start fragment's Next is clicked with a stored cookie,
 * and the account recovery task runs on its own. Firebase is prepared and cached preferences are
 * cleared before each test, and WorkManager is reset after each one.
 */
package com.ixvano.android.idverifysdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.parcel.Account;
import app.parcel.Badge;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.MydJpkiResultActivity;
import jp.co.ixvano.mydocomo.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * JPKI identity check (jobs 44, 45): the SDK screens' parameter checks answer through the "result"
 * extra; the deep link that returns from the check is kept by SplashActivity and the app menu
 * forwards its result to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class JpkiJobsTest {
    /**
     * The application, which the deep-link test casts to MyDocomoApplication to read its settings.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        // Clears the cached preferences so each test loads them anew.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * Requires the screen to have finished with RESULT_OK and returns its "result" extra, or 0
     * when the extra is missing, so a -1 can only come from the screen.
     */
    private static int resultOf(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getIntExtra("result", 0);
    }

    /** The screen's own layout is up before the parameters are checked. */
    private static Activity withLayout(Activity screen) {
        // The back button, the content container and a hidden progress indicator show that the
        // layout was inflated.
        assertTrue(screen.findViewById(R.id.action_back) instanceof ImageButton);
        assertTrue(screen.findViewById(R.id.content_container) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.activity_progress_indicator).getVisibility());
        return screen;
    }

    @Test
    public void authScreenRejectsParametersWithoutCode() {
        Account profile = new Account();
        // Only firstName is set on the profile.
        profile.firstName = "01";
        Intent intent = new Intent(context, DimJpkiAuthActivity.class).putExtra("parametersData", (java.io.Serializable) profile);
        // create() alone is enough, because the screen is already finishing once onCreate returns.
        assertEquals(-1, resultOf(withLayout(Robolectric.buildActivity(DimJpkiAuthActivity.class, intent).create().get())));
    }

    @Test
    public void confirmScreenRejectsUnlistedCountAndKind() {
        Badge badge = new Badge();
        // Count 1 with kind 3 is the combination the screen refuses.
        badge.count = 1;
        badge.kind = 3;
        badge.label = "label";
        Intent intent = new Intent(context, DimJpkiConfirmAuthActivity.class).putExtra("confirmParametersData", (java.io.Serializable) badge);
        assertEquals(-1, resultOf(withLayout(Robolectric.buildActivity(DimJpkiConfirmAuthActivity.class, intent).create().get())));
    }

    @Test
    public void returnLinkOpensResultScreenFromAppMenu() {
        // rsv0=mobile is the query that ends up as the result screen's mobile message.
        Uri link = Uri.parse("https://onlineshop.example/jpki?rsv0=mobile");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, link).setClass(context, SplashActivity.class));
        // Only create runs, and that is enough for SplashActivity to record jpkiExecuted in the
        // settings.
        splash.create();
        MyDocomoApplication app = (MyDocomoApplication) context;
        assertTrue(app.getSettings().jpkiExecuted);

        // Starting the menu with jpkiExecuted set launches the result screen next.
        AppMenuActivity menu = Robolectric.buildActivity(AppMenuActivity.class).create().start().get();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MydJpkiResultActivity.class.getName(), next.getComponent().getClassName());

        // Building the result screen from the forwarded intent shows the success title and the
        // mobile message.
        MydJpkiResultActivity result = Robolectric.buildActivity(MydJpkiResultActivity.class, next).create().get();
        assertEquals(context.getString(R.string.myd_jpki_successful_title),
                ((TextView) result.findViewById(R.id.title)).getText().toString());
        assertEquals(context.getString(R.string.myd_jpki_successful_is_mobile),
                ((TextView) result.findViewById(R.id.resultMessage)).getText().toString());
    }

    /** The start screen's Next with a stored cookie shows the loading dialog while the user info is fetched. */
    @Test
    public void startScreenNextShowsLoadingWhileUserInfoIsFetched() {
        // The host is resumed so that the fragment can be committed and shown.
        DimJpkiAuthActivity host = Robolectric.buildActivity(DimJpkiAuthActivity.class).create().start().resume().get();
        app.auth.StartFragment start = new app.auth.StartFragment();
        // commitNow makes the fragment's view exist before it is looked up below.
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_container, start).commitNow();
        // The cookie URL swaps example.com for ServerPrefix's default host, so the cookie is
        // stored for that host.
        String url = Uri.parse("https://example.com/aif/pub/rpapl/v1.0/rpcookieset").buildUpon()
                .authority(analytics3.ServerPrefix.getDefaultHost()).build().toString();
        android.webkit.CookieManager.getInstance().setCookie(url, "rp=1");
        // Next is found by its raw resource id.
        start.getView().findViewById(2131362379).performClick();
        // The host's errorDialog field is set once the click has started the fetch.
        assertTrue(host.errorDialog != null);
    }

    /** The account recovery request is sent even when it is the first request of the process. */
    @Test
    public void accountRecoveryRunsAsFirstRequestOfTheProcess() {
        // Clearing the installer's instance makes this the first request of the process.
        app.config.ProfileInstaller.instance = null;
        app.config.RequestConfig request = new app.config.RequestConfig();
        request.context = context;
        request.apiKey = "key";
        // doInBackground runs directly on the test thread, with null and 0 as the other
        // constructor arguments.
        Object result = new app.ekyc.task.RecoveryAccountTask(request, null, 0).doInBackground(new Object[0]);
        // The task returns a RecoveryDAccountResult rather than failing.
        assertTrue(result instanceof auth.result.RecoveryDAccountResult);
    }
}
