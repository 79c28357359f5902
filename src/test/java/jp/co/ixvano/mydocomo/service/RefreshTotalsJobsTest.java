package jp.co.ixvano.mydocomo.service;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import api.UpdateManager;
import apiserver.ApiServer;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.ServerBase;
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
 * Job 32: a home refresh (UpdateManager.startUpdate, CONNECT_GET_DATA_HOME) through the bound
 * UpdateService against the API server stand-in stores the usage total and the fee amount the
 * server computed in the account's data (the save step parses the data-use answer too).
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshTotalsJobsTest {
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

    @Test
    public void homeRefreshStoresUsageTotalAndFeeAmount() throws Exception {
        String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
        ApiServer.Account remote = new ApiServer.Account("user1");
        // An Xi contract (contract code 18): its month's use is stored under the xi keys.
        remote.contractCode = "18";
        remote.dailyBytes.put(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), 1_500_000_000L);
        remote.fee(month).items.put("Basic", 3000L);
        remote.fee(month).items.put("Calls", 480L);
        remote.pointClubNo = "1234567890";
        AccountStorage account = FetchJobsTest.signedIn(app, server, remote);

        assertEquals(20000, FetchJobsTest.refresh(app, account));

        UserDataCache stored = new UserDataCache(app);
        stored.loadFromFile("hash1");
        JSONObject data = new JSONObject(stored.toJsonString());
        assertEquals("1.50", data.getString("xi_traffic_total_gb"));
        assertEquals("3480", data.getString("thismonth_fee"));
    }
}
