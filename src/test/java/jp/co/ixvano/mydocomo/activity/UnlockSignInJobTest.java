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
     * The unlock screen's "Next" signs the selected ID in as a bound UpdateService request; the
     * server answers the contract and point requests for the session the device's cookie names, so
     * the success dialog shows, the sign-in state is dropped and "OK" ends the reset with RESULT_OK.
     */
    @Test
    public void unlockNextSignsSelectedIdInThroughServerAndEndsReset() throws Exception {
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
        AccountStorage other = new AccountStorage(app);
        other.accountId = "user02";
        other.setCookieText("user02");
        app.getRepository().accountManager.accounts.add(other);
        app.getRepository().setLoggedIn(true);

        StartSupport.bindUpdateService(app);
        api.UpdateManager.instance = null;
        app.serviceManager = null;
        dropSession();

        PasscodeLockAuthenticationActivity unlock = Robolectric.buildActivity(PasscodeLockAuthenticationActivity.class,
                new Intent(app, PasscodeLockAuthenticationActivity.class)).setup().get();
        unlock.findViewById(R.id.cToolbar_Next).performClick();
        DialogFragment done = null;
        for (int i = 0; i < 600 && done == null && unlock.lastErrorCode == 20000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            done = (DialogFragment) unlock.getSupportFragmentManager().findFragmentByTag("login_no_error");
        }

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
}
