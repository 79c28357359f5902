package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import api.ConnectType;
import app.core2.CardData;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.ApiRequest;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;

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
 * Sign-in and security (jobs 8, 17, 19-23): the account-ID status error screens opened from a failed account
 * fetch, the FIDO step of the forgotten-passcode reset, and the app-lock check when a screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyDocomoApplication app = (MyDocomoApplication) context;

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
        fido.FidoAuthManager.answer = null;
    }

    @After
    public void workManager() throws Exception {
        fido.FidoAuthManager.answer = null;
        StartSupport.resetWorkManager();
    }

    /** Job 21: the account fetch fails with 90010 (ID locked); the lock error shows the ID; back reports 7. */
    @Test
    public void lockedIdFromAccountFetchOpensLockErrorAndBackReports7() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ApiRequest request = new ApiRequest(host, 0, ConnectType.CONNECT_GET_DATA_HOME);
        request.daccountId = "lockeduser01";
        List<Integer> results = new ArrayList<>();
        request.listener = results::add;

        new CardData(request, host, app.getSettings(), ConnectType.CONNECT_GET_DATA_HOME, app).onError(90010, null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DAccountLockErrorActivity.class.getName(), next.getComponent().getClassName());
        DAccountLockErrorActivity screen = Robolectric.buildActivity(DAccountLockErrorActivity.class, next).setup().get();
        assertEquals("lockeduser01", ((TextView) screen.findViewById(R.id.errortxtDAccountId)).getText().toString());
        assertTrue(screen.findViewById(R.id.errortxtDAccountId).getHeight() > 0);

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(List.of(7), results);
    }

    /** 90046 (authentication level too low) on a home fetch: the menu opens first, then the error screen over it. */
    @Test
    public void lowAuthLevelFromHomeFetchOpensMenuThenErrorScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ApiRequest request = new ApiRequest(host, 0, ConnectType.CONNECT_GET_DATA_HOME);
        request.daccountId = "weakuser01";
        List<Integer> results = new ArrayList<>();
        request.listener = results::add;

        new CardData(request, host, app.getSettings(), ConnectType.CONNECT_GET_DATA_HOME, app).onError(90046, null);

        // Robolectric hands back the latest start first.
        Intent error = shadowOf(host).getNextStartedActivity();
        assertEquals(LowAuthenticationLevelErrorActivity.class.getName(), error.getComponent().getClassName());
        assertEquals(AppMenuActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(error.getBooleanExtra("OpenedFromAppMenu", false));
        assertEquals(List.of(17), results);
        LowAuthenticationLevelErrorActivity screen = Robolectric.buildActivity(LowAuthenticationLevelErrorActivity.class, error).setup().get();
        assertEquals("weakuser01", ((TextView) screen.findViewById(R.id.daccount_tv)).getText().toString());
        assertTrue(screen.findViewById(R.id.daccount_tv).getHeight() > 0);
    }

    /** Job 20: the reset's FIDO step returns result true once the account is signed in with FIDO. */
    @Test
    public void fidoResetStepReturnsTrueWhenAuthenticated() {
        fido.FidoAuthManager.answer = true;
        FidoAuthenticationAppResetActivity screen = Robolectric.buildActivity(FidoAuthenticationAppResetActivity.class,
                new Intent(context, FidoAuthenticationAppResetActivity.class).putExtra("forcedBrowser", true)).setup().get();

        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("result", false));
    }

    /** The user cancels FIDO (the stand-in's default): the step returns result false. */
    @Test
    public void fidoResetStepReturnsFalseWhenCancelled() {
        FidoAuthenticationAppResetActivity screen = Robolectric.buildActivity(FidoAuthenticationAppResetActivity.class).setup().get();

        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("result", true));
    }

    /**
     * The app lock as the passcode setting leaves it. The key: the device's keystore (stand-in), the
     * application's helpers made again over it, and the key step the update check runs with no account.
     */
    private AppPreferences lockWith(String passcode) {
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        AppPreferences settings = app.getSettings();
        app.keyManager.prepareAndStore(null);
        settings.setCryptKeyUpdated();
        settings.appStatus = "APP_STATUS_NORMAL";
        settings.setUseAppLock(true);
        settings.setAppLock(passcode);
        return settings;
    }

    /** Job 19: with the app lock on and the session expired, a screen that starts asks for the passcode first. */
    @Test
    public void expiredSessionWithAppLockOpensPasscodeOnStart() {
        lockWith("1234");

        CommonErrorActivity screen = Robolectric.buildActivity(CommonErrorActivity.class).setup().get();

        ShadowActivity.IntentForResult lock = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PasscodeAuthenticationActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(1000, lock.requestCode);
    }

    /** Within the session (timestamp just updated) the same start asks for nothing. */
    @Test
    public void sessionInTimeSkipsPasscode() {
        lockWith("1234");
        app.updateTimestamp();

        CommonErrorActivity screen = Robolectric.buildActivity(CommonErrorActivity.class).setup().get();

        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    /** Job 22: the phone-number screen as an account fetch's success opens it; cancel reports 0 to the fetch. */
    @Test
    public void phoneNumberSettingShowsIdAndCancelReportsToFetch() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ApiRequest request = new ApiRequest(host, 0, ConnectType.CONNECT_GET_DATA_HOME);
        request.account = new jp.co.ixvano.mydocomo.model.AccountStorage(app);
        List<Integer> results = new ArrayList<>();
        request.listener = results::add;
        PhoneNumberSettingActivity.pendingCallback = new app.widget.ActionRunner(
                new CardData(request, host, app.getSettings(), ConnectType.CONNECT_GET_DATA_HOME, app), 0);

        PhoneNumberSettingActivity screen = Robolectric.buildActivity(PhoneNumberSettingActivity.class,
                new Intent(host, PhoneNumberSettingActivity.class).putExtra("extra_d_account_id", "cfuser01")
                        .putExtra("isDisplayDescription", false)).setup().get();
        assertEquals("cfuser01", ((TextView) screen.findViewById(R.id.accid)).getText().toString());
        assertTrue(screen.findViewById(R.id.accid).getHeight() > 0);

        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(List.of(0), results);
    }

    /** Job 22: one press of the back key on the phone-number screen reports 0 to the fetch once. */
    @Test
    public void phoneNumberSettingBackReportsToFetchOnce() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ApiRequest request = new ApiRequest(host, 0, ConnectType.CONNECT_GET_DATA_HOME);
        request.account = new jp.co.ixvano.mydocomo.model.AccountStorage(app);
        List<Integer> results = new ArrayList<>();
        request.listener = results::add;
        PhoneNumberSettingActivity.pendingCallback = new app.widget.ActionRunner(
                new CardData(request, host, app.getSettings(), ConnectType.CONNECT_GET_DATA_HOME, app), 0);
        PhoneNumberSettingActivity screen = Robolectric.buildActivity(PhoneNumberSettingActivity.class,
                new Intent(host, PhoneNumberSettingActivity.class).putExtra("extra_d_account_id", "cfuser01")).setup().get();

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(List.of(0), results);
    }

    /** Job 23: the ID-change prompt as the first load opens it (result 3005); "change later" is hidden without its flag, close returns state 0. */
    @Test
    public void requestChangeIdCloseReturnsState0() {
        RequestChangeIdActivity screen = Robolectric.buildActivity(RequestChangeIdActivity.class).setup().get();
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.request_change_id_change_later_button).getVisibility());

        screen.findViewById(R.id.cToolbar_Close).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("update_state", -1));
    }

    /** Job 23: the ID-cleansing notice shows the ID it is given; the toolbar's back link closes it. */
    @Test
    public void idCleansingShowsIdAndBackLinkCloses() {
        DAccountIdCleansingActivity screen = Robolectric.buildActivity(DAccountIdCleansingActivity.class,
                new Intent(context, DAccountIdCleansingActivity.class).putExtra("extra_d_account_id", "olduser01")).setup().get();
        assertEquals("olduser01", ((TextView) screen.findViewById(R.id.txtIdCleansingDAccountId)).getText().toString());
        assertTrue(screen.findViewById(R.id.txtIdCleansingDAccountId).getHeight() > 0);

        screen.findViewById(R.id.toolbar_title_back).performClick();

        assertTrue(screen.isFinishing());
    }

    /** Job 23: with the screen file's "not change now" flag set, that button closes the ID-cleansing notice. */
    @Test
    public void idCleansingNotChangeNowCloses() throws Exception {
        java.io.File folder = new java.io.File(context.getApplicationInfo().dataDir, "files/ScreenNew");
        folder.mkdirs();
        java.nio.file.Files.write(new java.io.File(folder, "sc_daccount_login").toPath(),
                "{\"daccount_login\":{\"daccount_id_cleansing\":{\"not_change_now_display_flag\":\"1\"}}}".getBytes("UTF-8"));
        DAccountIdCleansingActivity screen = Robolectric.buildActivity(DAccountIdCleansingActivity.class,
                new Intent(context, DAccountIdCleansingActivity.class).putExtra("extra_d_account_id", "olduser01")).setup().get();

        screen.findViewById(R.id.removeNotChangeNowLink).performClick();

        assertTrue(screen.isFinishing());
    }

    /** The first-login screen's OK: the intent it sends to the sign-in SDK screen. */
    private Intent signInIntent() {
        DAccountFirstLoginActivity screen = Robolectric.buildActivity(DAccountFirstLoginActivity.class,
                new Intent(context, DAccountFirstLoginActivity.class).putExtra("mode", 3)).setup().get();
        screen.onPositive();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The ID-manager app's services, bound by the bind intent's action (stand-in). */
    private static void idManagerHolds(MyDocomoApplication app, String accountId, boolean locked) {
        idmanager.IdManagerStandIn.reset();
        idmanager.IdManagerStandIn idManager = idmanager.IdManagerStandIn.get();
        idManager.accountId = accountId;
        idManager.locked = locked;
        // As on a device: unbinding does not call the connection's onServiceDisconnected.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        for (String action : new String[] {idmanager.IdManagerStandIn.BASIC_SERVICE,
                idmanager.IdManagerStandIn.OIDC_SERVICE, idmanager.IdManagerStandIn.CUSTOM_SERVICE}) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent(action).setPackage(idmanager.IdManagerStandIn.PACKAGE),
                    new android.content.ComponentName(idmanager.IdManagerStandIn.PACKAGE, action), idManager.binderFor(action));
        }
    }

    /** Runs the main looper until the screen has finished or opened the ID manager's sign-in screen. */
    private static Intent runSignIn(com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity screen) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started = shadowOf(screen).peekNextStartedActivityForResult() != null
                    ? shadowOf(screen).getNextStartedActivityForResult().intent : null;
            if (started != null && idmanager.IdManagerStandIn.AUTH_ACTIVITY.equals(started.getComponent().getClassName())) {
                return started;
            }
            if (screen.isFinishing()) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("sign-in did not reach the ID manager");
    }

    /**
     * Jobs 8 and 17 (LaunchRoutingJobTest runs them in the first run): the first login from the intent
     * the service description sends. Login, OK: the SDK's sign-in screen opens the ID manager (which
     * holds accountId), whose code comes back to the first-login screen; the app trades it at the API
     * server for the session cookie, adds the account through the bound UpdateService and, after the
     * phone-number screen (skipped) and the sign-in notice, starts the home. Returns the home's intent.
     */
    static Intent firstLogin(MyDocomoApplication app, Intent login, String accountId) throws Exception {
        idManagerHolds(app, accountId, false);
        DAccountFirstLoginActivity screen = Robolectric.buildActivity(DAccountFirstLoginActivity.class, login).setup().get();
        // Robolectric keeps one list of the starts for result: the earlier screens' are not this one's.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
        // the sign-in button gets room on the screen
        assertTrue(screen.findViewById(R.id.btnGoToD_Account).getHeight() > 0);
        screen.findViewById(R.id.btnGoToD_Account).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        okOn(screen, "add account confirm");
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity sdk = Robolectric.buildActivity(
                com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity.class, request).setup().get();
        Intent toIdManager = runSignIn(sdk);
        Intent answer = idmanager.IdManagerStandIn.get().answerAuth(toIdManager);
        shadowOf(sdk).receiveResult(toIdManager, answer.getIntExtra("resultCode", 0), answer);
        shadowOf(screen).receiveResult(request, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());

        for (int i = 0; i < 600; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            if (screen.getSupportFragmentManager().findFragmentByTag("account_sso_caution") != null) {
                okOn(screen, "account_sso_caution");
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && PhoneNumberSettingActivity.class.getName().equals(next.getComponent().getClassName())) {
                // the new account's phone-number screen: the user skips it
                Robolectric.buildActivity(PhoneNumberSettingActivity.class, next).setup().get().findViewById(R.id.cancel).performClick();
            }
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static void okOn(androidx.fragment.app.FragmentActivity screen, String tag) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                screen.getSupportFragmentManager().findFragmentByTag(tag);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** No ID signed in on the device: the service check stops the flow before the ID manager opens (-4002). */
    @Test
    public void noIdOnDeviceEndsSignInWith4002() throws Exception {
        Intent request = signInIntent();
        idManagerHolds(app, null, false);
        com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity screen = Robolectric.buildActivity(
                com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity.class, request).setup().get();

        assertNull(runSignIn(screen));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        assertEquals(-4002, shadowOf(screen).getResultIntent().getIntExtra("result", 0));
    }

    /** Job 20: the app reset (the forgotten-passcode path's last step) drops the app lock and starts the app anew. */
    @Test
    public void resetAppDropsAppLockAndRestartsAtSplash() {
        lockWith("1234");
        Activity host = Robolectric.buildActivity(Activity.class).create().get();

        app.resetApp(host);

        assertTrue(host.isFinishing());
        assertFalse(app.getSettings().useAppLock);
        assertEquals("", app.getSettings().getAppLock());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 8: a sign-in cookie given with Expires only, on a Japanese-language device, stays valid until it expires. */
    @Test
    public void expiresCookieIsValidOnAJapaneseDevice() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            http.setTimeZone(TimeZone.getTimeZone("GMT"));
            AccountStorage account = new AccountStorage(app);
            account.putCookies(Collections.singletonMap("id.example",
                    "session=1; Expires=" + http.format(new Date(System.currentTimeMillis() + 3_600_000L))));
            assertTrue(account.cookieStore.isValid("id.example"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
