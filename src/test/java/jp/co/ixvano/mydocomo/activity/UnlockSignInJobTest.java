package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import apiserver.ApiServer;
import app.core.lib.common.AccountRepository;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 20 through the server: the unlock screen's sign-in of the selected ID runs as the bound
 * UpdateService's request against the API server stand-in, with the sign-in cookie the device keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockSignInJobTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        AccountRepository.reset();
        StartSupport.dropSocketFactories();
        server = ApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.settle();
        server.close();
        StartSupport.dropSocketFactories();
        api.UpdateManager.instance = null;
        dropSession();
        StartSupport.resetWorkManager();
    }

    /** The application's session outlives Robolectric's application between tests; a device's process starts it anew. */
    private static void dropSession() throws Exception {
        java.lang.reflect.Field session = lib.app.core.common.session.AppSession.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null);
    }

    /**
     * The device as the app leaves it: an app lock, the app's key, and user01 stored with the
     * sign-in cookie of the session the server holds for it (returned) and signed in; the update
     * service bound and the application's session dropped.
     */
    private String holdSignedIn(String... others) throws Exception {
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        AppPreferences settings = app.getSettings();
        settings.setCryptKeyUpdated();
        settings.setUseAppLock(true);
        settings.setAppLock("1234");
        ApiServer.Account remote = new ApiServer.Account("user01");
        remote.pointClubNo = "1234567890";
        AccountStorage account = new AccountStorage(app);
        account.accountId = "user01";
        account.setCookieText("user01");
        account.dirty = true;
        Map<String, String> cookies = new HashMap<>();
        String session = server.login(remote);
        cookies.put(Uri.parse(server.baseUrl()).getAuthority(), session + "; Max-Age=3600");
        account.putCookies(cookies);
        account.saveCookieStore(app.keyManager.getCryptKey());
        app.getRepository().accountManager.accounts.add(account);
        for (String id : others) {
            AccountStorage other = new AccountStorage(app);
            other.accountId = id;
            other.setCookieText(id);
            app.getRepository().accountManager.accounts.add(other);
        }
        app.getRepository().setLoggedIn(true);
        StartSupport.bindUpdateService(app);
        api.UpdateManager.instance = null;
        app.serviceManager = null;
        dropSession();
        return session;
    }

    /** Runs the main looper until the screen's request ends (its last error code leaves 20000) or the dialog shows. */
    private DialogFragment await(PasscodeLockAuthenticationActivity unlock, java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return (DialogFragment) unlock.getSupportFragmentManager().findFragmentByTag("login_no_error");
    }

    /**
     * The unlock screen's "Next" signs the selected ID in as a bound UpdateService request; the
     * server answers the contract and point requests for the session the device's cookie names, so
     * the success dialog shows, the sign-in state is dropped and "OK" ends the reset with RESULT_OK.
     */
    @Test
    public void unlockNextSignsSelectedIdInThroughServerAndEndsReset() throws Exception {
        String session = holdSignedIn("user02");
        AppPreferences settings = app.getSettings();

        PasscodeLockAuthenticationActivity unlock = Robolectric.buildActivity(PasscodeLockAuthenticationActivity.class,
                new Intent(app, PasscodeLockAuthenticationActivity.class)).setup().get();
        unlock.findViewById(R.id.cToolbar_Next).performClick();
        DialogFragment done = await(unlock, () -> unlock.lastErrorCode != 20000
                || unlock.getSupportFragmentManager().findFragmentByTag("login_no_error") != null);

        assertEquals(20000, unlock.lastErrorCode);
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/getsocontractinf") && r.cookie.contains(session)));
        assertTrue(server.requests.stream().anyMatch(r -> r.path.endsWith("/dpointinfo") && r.cookie.contains(session)));
        assertFalse(app.getRepository().loggedIn);
        ((AlertDialog) done.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertEquals("", settings.getAppLock());
    }

    /**
     * Job 20, two-step reset: the unlock's sign-in fails at the server (it holds no session for the
     * cookie); the two-step answer (90013) is handed in, as no server answer in the tree gives it.
     * The reset's two-step screen signs the ID in again with the typed code: while the server holds
     * no session the error shows and the screen stays; once it holds it again, OK ends the screen
     * with result true and the unlock ends the reset with RESULT_OK.
     */
    @Test
    public void twoStepCodeSignsInAgainThroughServer() throws Exception {
        String session = holdSignedIn();
        String token = session.substring(session.indexOf('=') + 1);
        ApiServer.Account remote = server.sessions.remove(token);
        PasscodeLockAuthenticationActivity unlock = Robolectric.buildActivity(PasscodeLockAuthenticationActivity.class,
                new Intent(app, PasscodeLockAuthenticationActivity.class)).setup().get();
        // With its one stored ID the screen signs it in on creation (a "Next" now would give that run up).
        await(unlock, () -> unlock.lastErrorCode != 20000);
        unlock.authCallback.onError(90013, unlock.selectedAccount);
        org.robolectric.shadows.ShadowActivity.IntentForResult twoStep = shadowOf(unlock).getNextStartedActivityForResult();
        assertEquals(3003, twoStep.requestCode);
        TwoStepAuthenticationAppResetActivity step = Robolectric.buildActivity(TwoStepAuthenticationAppResetActivity.class, twoStep.intent).setup().get();
        android.widget.EditText input = step.findViewById(R.id.security_code_input);
        android.view.View error = step.findViewById(R.id.security_code_error);

        int sent = server.requests.size();
        input.setText("123456");
        step.findViewById(R.id.security_code_ok).performClick();
        await(unlock, () -> error.getVisibility() == android.view.View.VISIBLE);
        assertTrue(server.requests.size() > sent);
        assertFalse(step.isFinishing());

        server.sessions.put(token, remote);
        step.findViewById(R.id.security_code_ok).performClick();
        await(unlock, step::isFinishing);
        assertTrue(shadowOf(step).getResultIntent().getBooleanExtra("result", false));
        shadowOf(unlock).receiveResult(twoStep.intent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment done = (DialogFragment) unlock.getSupportFragmentManager().findFragmentByTag("login_no_error");
        ((AlertDialog) done.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertEquals("", app.getSettings().getAppLock());
    }
    /**
     * A new sign-in run (cancel, then connect) while the cancelled run's request is still with the
     * service: that request's late answer is not the new run's, which goes on with its own account.
     */
    @Test
    public void aCancelledRunsLateAnswerIsNotCountedInTheNextRun() throws Exception {
        api.UpdateManager manager = api.UpdateManager.getInstance(app);
        manager.ready.countDown();
        lib.app.core.common.session.AppSession session = new lib.app.core.common.session.AppSession(app);
        java.util.List<String> heard = new java.util.ArrayList<>();
        AccountStorage first = new AccountStorage(app);
        first.accountId = "user01";
        AccountStorage second = new AccountStorage(app);
        second.accountId = "user02";
        session.connect(false, java.util.List.of(first), api.ConnectType.CONNECT_ONLY_AUTH, false, false, null, "auth");
        api.ResultListener late = queued(manager).listener;
        session.cancel();
        session.connect(false, java.util.List.of(second), api.ConnectType.CONNECT_ONLY_AUTH, false, false,
                new lib.app.core.common.session.AppSession.ConnectCallback() {
                    public void onAccountResult(int resultCode, AccountStorage account) {
                        heard.add(account.accountId);
                    }

                    public void onAllFinished(boolean allSucceeded) {
                        heard.add("end");
                    }
                }, "auth");
        api.ResultListener own = queued(manager).listener;

        late.onSuccess(first);
        assertEquals(java.util.List.of(), heard);
        own.onSuccess(second);
        assertEquals(java.util.List.of("user02", "end"), heard);
    }

    private static api.JobUpdate queued(api.UpdateManager manager) throws Exception {
        for (int i = 0; i < 200 && manager.queue.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (api.JobUpdate) manager.queue.poll();
    }
}
