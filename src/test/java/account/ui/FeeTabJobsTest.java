package account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.prefs.AppPreferences;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.service.UpdateService;
import jp.co.ixvano.mydocomo.view.ListenableScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 11: the fee tab, opened from the home's tab bar, fetches the fees; on the update's answer it
 * shows the month the update service stored.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeTabJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    /** One line's bill items: a basic fee row (110) and the month's total row (950). */
    private static final String ITEMS = "\"breakdownlineinfo\":{\"uselineid\":\"1\"},\"breakdownlistinfo_list\":["
            + "{\"breakdowntotaldiv\":\"1\",\"breakdownaggregationdiv\":\"110\",\"breakdowncategoryinfo\":"
            + "{\"breakdowncategoryitem\":\"Basic\",\"breakdownamount\":{\"amount\":\"3000\"}}},"
            + "{\"breakdowntotaldiv\":\"1\",\"breakdownaggregationdiv\":\"950\",\"breakdowncategoryinfo\":"
            + "{\"breakdownamount\":{\"amount\":\"3480\"}}}]";

    /** The fee answer's March bill, per line (aggregate div 3) and as the bill's total (aggregate div 1). */
    private static final String FEE_ANSWER = "{\"data\":{\"breakdowninfo_list\":[{"
            + "\"breakdownyearmonthinfokey\":{\"breakdownclaimyearmonth\":\"202403\",\"breakdownconfirmdiv\":\"1\",\"breakdownaggregatediv\":\"3\"},"
            + ITEMS + "},{"
            + "\"breakdownyearmonthinfokey\":{\"breakdownclaimyearmonth\":\"202403\",\"breakdownconfirmdiv\":\"1\",\"breakdownaggregatediv\":\"1\"},"
            + ITEMS + "}]}}";

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        // Activities get a context of their own (the tabs measure the screen through its display).
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @After
    public void tearDown() throws Exception {
        MainActivity.sIsShowingViewDialog = false;
        // The stored account stays current in the manager otherwise (later tests build their own).
        AccountManager.instance = null;
        System.clearProperty("robolectric.createActivityContexts");
        StartSupport.resetWorkManager();
    }

    /** A signed-in account and a fee month, stored as the update service's save steps store them. */
    private void storeFeeMonth(String feeAnswer) {
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        app.getSettings().setCryptKeyUpdated();
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        AccountStorage account = new AccountStorage(app);
        account.dHash = "hash1";
        account.cookieText = "user1";
        service.setAccount(account);
        service.getCache().responses = new HashMap<>();
        service.getHomeDataStore().parseUsageFeeBasic(feeAnswer, (HashMap) service.getCache().responses);
        UpdateService.saveUserData(service, account, service.getCache());
        service.saveAccountInfo("", true);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private UsageFeeFragment openFeeTabAndAnswer(int result) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab_group)).check(R.id.main_tab_fee);
        main.getSupportFragmentManager().executePendingTransactions();
        ((UsageFeeFragment) shown(main)).usageFeeLoader.notifyResult(result);
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
        return (UsageFeeFragment) shown(main);
    }

    @Test
    public void feeTabShowsStoredMonthFee() {
        storeFeeMonth(FEE_ANSWER);

        UsageFeeFragment tab = openFeeTabAndAnswer(0);

        // The bill claimed in March is February's use.
        assertEquals("2", tab.selectedMonthData.getMonthString());
        TextView total = tab.basicInfoFragment.getView().findViewById(0x7f0a052c);
        assertEquals("3,480", total.getText().toString());
        // The combined row (basic fee, code 110) with its amount.
        TextView combined = tab.basicInfoFragment.getView().findViewById(0x7f0a051c).findViewById(0x7f0a0522);
        assertEquals("3,000", combined.getText().toString());
        // Scrolled to the top, the month bar inside the content shows; the top one stays hidden.
        ((ListenableScrollView) tab.getView().findViewById(R.id.main_contents_scroll)).scrollListener.onScrollChanged();
        assertEquals(View.GONE, tab.getView().findViewById(R.id.usage_fee_month_navi).getVisibility());
    }

    /** A fetch that fails for the network (result 1): the tab shows the network error in place of the month. */
    @Test
    public void failedFetchShowsNetworkError() {
        storeFeeMonth(FEE_ANSWER);

        UsageFeeFragment tab = openFeeTabAndAnswer(1);

        assertEquals("error_net_work_error", tab.errorFragment.errorType);
        TextView message = tab.errorFragment.getView().findViewById(R.id.text_error_message);
        assertEquals(app.getString(R.string.error_message_network_error01), message.getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(0x7f0a055c).getVisibility());

        // Its retry button fetches again: the content waits hidden for the answer.
        ApiRequest before = tab.usageFeeLoader;
        tab.errorFragment.getView().findViewById(R.id.btn_goto_contract).performClick();
        assertNotSame(before, tab.usageFeeLoader);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.main_contents_scroll).getVisibility());
    }

    /** The summary's switch to the bill's total: the line's row and its category rows are listed. */
    @Test
    public void totalViewListsTheLineWithItsCategories() {
        storeFeeMonth(FEE_ANSWER);
        UsageFeeFragment tab = openFeeTabAndAnswer(0);

        tab.monthSummaryFragment.getView().findViewById(R.id.section_total_tv_telephone_more).performClick();

        assertEquals(2, tab.trafficType);
        ViewGroup rows = tab.usageDetailFragment.getView().findViewById(0x7f0a0539);
        assertEquals(2, rows.getChildCount());
        assertEquals("3,480", ((TextView) rows.getChildAt(0).findViewById(0x7f0a053a)).getText().toString());
        assertEquals("合算", ((TextView) rows.getChildAt(1).findViewById(0x7f0a078c)).getText().toString());
        assertEquals("3,000", ((TextView) rows.getChildAt(1).findViewById(0x7f0a0789)).getText().toString());

        // Back to the per-line view (after the double-tap guard's half second): the list hides.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        tab.monthSummaryFragment.getView().findViewById(R.id.section_merge_tv_more).performClick();
        assertEquals(1, tab.trafficType);
        assertEquals(View.GONE, tab.usageDetailFragment.getView().getVisibility());
    }
}
