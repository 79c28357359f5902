package jp.co.ixvano.mydocomo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import api.ConnectType;
import api.ResultListener;
import api.UpdateManager;
import apiserver.ApiServer;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.ServerBase;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UserDataCache;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 32: a screen's home refresh (UpdateManager.startUpdate, CONNECT_GET_DATA_HOME) runs as the
 * bound UpdateService's steps against the API server stand-in with the account's saved sign-in
 * cookie, and stores the fees, data use and points it fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class FetchJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        StartSupport.dropSocketFactories();
        server = ApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        System.clearProperty(ServerBase.PROPERTY);
        StartSupport.dropSocketFactories();
        StartSupport.resetWorkManager();
    }

    /** A signed-in account: the cookie the sign-in left for the server's host, saved encrypted as AuthFlowTask saves it. */
    public static AccountStorage signedIn(MyDocomoApplication app, ApiServer server, ApiServer.Account remote) {
        return signedIn(app, server, remote, false);
    }

    /**
     * Stored (named) as well: one of several lines, named by its ID as the sign-in names it (its
     * display name and data key) and stored in the accounts table as the add stores it (its row id,
     * the time of the add).
     */
    public static AccountStorage signedIn(MyDocomoApplication app, ApiServer server, ApiServer.Account remote, boolean named) {
        if (app.keyManager == null || app.keyManager.getCryptKey() == null) { // the app's key, made once
            androidkeystore.AndroidKeyStoreStandIn.install();
            app.initialize(null);
            app.keyManager.prepareAndStore(null);
            app.getSettings().setCryptKeyUpdated();
        }
        AccountStorage account = new AccountStorage(app);
        account.dHash = "hash1";
        account.setCookieText(named ? remote.docomoId : null);
        account.rowId = 77L;
        account.lastUpdated = new java.util.Date();
        Map<String, String> cookies = new HashMap<>();
        cookies.put(Uri.parse(server.baseUrl()).getAuthority(), server.login(remote) + "; Max-Age=3600");
        for (String domain : named ? AuthSdkActivity.getDomains(app) : new String[0]) {
            cookies.put(domain, cookies.get(Uri.parse(server.baseUrl()).getAuthority())); // as the sign-in keeps one a domain
        }
        account.putCookies(cookies);
        account.saveCookieStore(app.keyManager.getCryptKey());
        AccountManager manager = AccountManager.getInstance(app);
        if (named) {
            account.rowId = manager.accountDao.getDb().insert("accounts", null,
                    manager.accountDao.buildUpdateValues(account, new android.content.ContentValues()));
        }
        manager.accounts.add(account);
        manager.setCurrentAccount(account);
        return account;
    }

    public static int refresh(MyDocomoApplication app, AccountStorage account) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartSupport.bindUpdateService(app);
        UpdateManager manager = new UpdateManager(app);
        shadowOf(Looper.getMainLooper()).idle();
        final int[] answer = {-1};
        manager.startUpdate(account, ConnectType.CONNECT_GET_DATA_HOME, false, false, new ResultListener() {
            @Override
            public void onSuccess(AccountStorage result) {
                answer[0] = 20000;
            }

            @Override
            public void onError(int status, AccountStorage result) {
                answer[0] = status;
            }
        }, "", false);
        for (int i = 0; i < 600 && answer[0] == -1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return answer[0];
    }

    @Test
    public void homeRefreshStoresFeesUsageAndPoints() throws Exception {
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        ApiServer.Account remote = new ApiServer.Account("user1");
        remote.dailyBytes.put(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), 1_500_000_000L);
        remote.fee(month).items.put("Basic", 3000L);
        remote.pointClubNo = "1234567890";
        remote.availablePoints = 1200;
        AccountStorage account = signedIn(app, server, remote);

        assertEquals(20000, refresh(app, account));

        // Every account request carried the saved sign-in cookie; points and the fee month are stored.
        assertTrue(server.requests.stream().allMatch(r -> r.cookie != null && r.cookie.startsWith(ApiServer.SESSION_COOKIE)));
        UserDataCache stored = new UserDataCache(app);
        stored.loadFromFile("hash1");
        JSONObject data = new JSONObject(stored.toJsonString());
        assertEquals("1200", data.getString("dpoint"));
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM")), data.getString("claim_year_month"));
        assertTrue(app.getFileStreamPath("hash1" + month).exists());
    }

    /** A sign-in the server no longer knows (its session ended): the refresh stops with an error. */
    @Test
    public void endedSessionEndsTheRefreshWithAnError() throws Exception {
        ApiServer.Account remote = new ApiServer.Account("user1");
        AccountStorage account = signedIn(app, server, remote);
        server.sessions.clear();
        // The first account request (contract) is refused (401): the request failure 90011.
        assertEquals(90011, refresh(app, account));
        assertEquals(1, server.requests.size());
    }
}
