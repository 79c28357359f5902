package account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import api.UpdateManager;
import apiserver.ApiServer;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.ServerBase;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.activity.CommonErrorActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.service.FetchJobsTest;
import jp.co.ixvano.mydocomo.view.UsageFeeGraphView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 11: the fee tab (the intent the app menu builds, main_view_mode past_fee) of a signed-in account
 * fetches the fees through the bound UpdateService from the API server stand-in; on the update's
 * answer it shows the months the update stored, the latest claimed one selected.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeTabJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();
    private final String month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"));
    private ApiServer server;
    private ApiServer.Account remote;

    @Before
    public void setUp() throws Exception {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        // Activities get a context of their own (the tabs measure the screen through its display).
        System.setProperty("robolectric.createActivityContexts", "true");
        StartSupport.dropSocketFactories();
        server = ApiServer.start();
        remote = new ApiServer.Account("user1");
        remote.fee(month).items.put("Basic", 3000L);
        remote.pointClubNo = "1234567890";
        FetchJobsTest.signedIn(app, server, remote);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        StartSupport.bindUpdateService(app);
        UpdateManager.instance = null;
        app.serviceManager = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.settle();
        server.close();
        System.clearProperty(ServerBase.PROPERTY);
        StartSupport.dropSocketFactories();
        UpdateManager.instance = null;
        MainActivity.sIsShowingViewDialog = false;
        // The stored account stays current in the manager otherwise (later tests build their own).
        AccountManager.instance = null;
        System.clearProperty("robolectric.createActivityContexts");
        StartSupport.resetWorkManager();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Opens the fee tab and waits for its fetch's answer (the tab shown again with the result). */
    private UsageFeeFragment openFeeTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("main_view_mode", "past_fee")).setup().get();
        for (int i = 0; i < 600 && ((UsageFeeFragment) shown(main)).updateResultCode == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return (UsageFeeFragment) shown(main);
    }

    /**
     * The month's total shows with its unit right after it; each breakdown row (the category's,
     * then its item's) has its label left and its amount with its unit right, on one line.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feeTabShowsFetchedMonthFee() throws Exception {
        UsageFeeFragment tab = openFeeTab();

        assertEquals(Integer.valueOf(0), tab.updateResultCode);
        // The bill claimed this month is the previous month's use.
        String used = LocalDate.now().minusMonths(1).format(DateTimeFormatter.ofPattern("M"));
        assertEquals(used, tab.selectedMonthData.getMonthString());
        TextView total = tab.basicInfoFragment.getView().findViewById(0x7f0a052c);
        assertEquals("3,000", total.getText().toString());
        assertTrue(total.getHeight() > 0);
        rightAfter(total, tab.basicInfoFragment.getView().findViewById(R.id.fee_basic_total_unit));
        ViewGroup breakdown = tab.feeInfoFragment.getView().findViewById(R.id.detail_data_body_basic);
        for (int i = 0; i < 2; i++) {
            View row = breakdown.getChildAt(i);
            TextView head = row.findViewById(i == 0 ? R.id.view_usage_fee_table_row_head_text : R.id.view_usage_fee_det_table_row_head_text);
            View amount = row.findViewById(i == 0 ? R.id.view_usage_fee_table_row_number_text : R.id.view_usage_fee_det_table_row_number_text);
            View unit = row.findViewById(i == 0 ? R.id.view_usage_fee_table_row_unit_text : R.id.view_usage_fee_det_table_row_unit_text);
            rightAfter(amount, unit);
            assertEquals(at(head)[1], at(amount)[1]);
            assertTrue("label and amount apart", at(head)[0] + head.getPaint().measureText(head.getText().toString()) + 20 < at(amount)[0]);
            assertEquals(at(row)[0] + row.getWidth(), at(unit)[0] + unit.getWidth());
            assertTrue("the amount readable", android.graphics.Color.luminance(((TextView) amount).getCurrentTextColor()) < 0.5);
        }
    }

    /** The second view stands on the first's line, right after it. */
    private static void rightAfter(View first, View second) {
        assertEquals(at(first)[1], at(second)[1]);
        assertEquals(at(first)[0] + first.getWidth(), at(second)[0]);
    }

    /**
     * Three months of bills, the two earlier ones confirmed: the tab selects the latest claim
     * month, lists the three months and breaks the bill down by category (each category's label
     * and total, then its items); a tap on the bill's total row scrolls to the breakdown, and a
     * tap on the oldest month in the list shows its total.
     */
    @Test
    public void feeTabListsMonthsAndShowsTheChosenMonth() throws Exception {
        remote.fee(month).items.put("Domestic calls", 550L);
        remote.fee(month).categories.put("Basic", "110");
        remote.fee(month).categories.put("Domestic calls", "210");
        for (int back = 1; back <= 2; back++) {
            ApiServer.Fee fee = remote.fee(LocalDate.now().minusMonths(back).format(DateTimeFormatter.ofPattern("yyyyMM")));
            fee.items.put("Basic", back == 1 ? 2970L : 1870L);
            fee.confirmed = true;
        }

        UsageFeeFragment tab = openFeeTab();

        assertEquals(Integer.valueOf(0), tab.updateResultCode);
        assertEquals(usedMonth(1), tab.selectedMonthData.getMonthString());
        TextView total = tab.basicInfoFragment.getView().findViewById(R.id.fee_basic_total);
        assertEquals("3,550", total.getText().toString());
        ViewGroup months = tab.monthListFragment.getView().findViewById(R.id.month_label_container);
        for (int i = 0; i < 3; i++) {
            assertEquals(usedMonth(3 - i), ((TextView) months.getChildAt(i).findViewById(R.id.textMonth)).getText().toString());
        }
        assertTrue(total.getHeight() > 0 && months.getHeight() > 0);
        // The breakdown: each category's label and total, then its items.
        ViewGroup breakdown = tab.feeInfoFragment.getView().findViewById(R.id.detail_data_body_basic);
        String[][] rows = {{app.getString(R.string.usage_fee_list_label_110), "3,000"}, {"Basic", "3,000"},
                {app.getString(R.string.usage_fee_list_label_210), "550"}, {"Domestic calls", "550"}};
        assertEquals(rows.length, breakdown.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            View row = breakdown.getChildAt(i);
            boolean category = i % 2 == 0;
            TextView head = row.findViewById(category ? R.id.view_usage_fee_table_row_head_text : R.id.view_usage_fee_det_table_row_head_text);
            TextView amount = row.findViewById(category ? R.id.view_usage_fee_table_row_number_text : R.id.view_usage_fee_det_table_row_number_text);
            assertEquals(rows[i][0], head.getText().toString());
            assertEquals(rows[i][1], amount.getText().toString());
            assertTrue(row.getHeight() > 0);
        }
        // A tap on the bill's total row brings the breakdown's first section, out of sight until
        // then, into the tab's scroll view (the 600 ms also let the tap guard clear).
        ScrollView scroll = tab.getView().findViewById(R.id.main_contents_scroll);
        View section = tab.feeInfoFragment.getView().findViewById(R.id.fee_info_area1);
        View totalRow = tab.basicInfoFragment.getView().findViewById(R.id.fee_basic_row_total);
        assertTrue(totalRow.getHeight() > 0 && offset(section, scroll) >= scroll.getHeight());
        totalRow.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(offset(section, scroll) >= 0 && offset(section, scroll) < scroll.getHeight());

        months.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(usedMonth(3), tab.selectedMonthData.getMonthString());
        assertEquals("1,870", total.getText().toString());
        assertTrue(total.getHeight() > 0);
    }

    /**
     * The fee graph of the three months (3,550, 2,970 and 1,870; top line 4,000): each month's bar
     * stands on the 0 line, its top at its fee's share of the top line, in its month label's slot.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feeGraphStandsEachMonthsBarOnTheAxisUnderItsLabel() throws Exception {
        remote.fee(month).items.put("Domestic calls", 550L);
        for (int back = 1; back <= 2; back++) {
            ApiServer.Fee fee = remote.fee(LocalDate.now().minusMonths(back).format(DateTimeFormatter.ofPattern("yyyyMM")));
            fee.items.put("Basic", back == 1 ? 2970L : 1870L);
            fee.confirmed = true;
        }
        View graph = openFeeTab().monthListFragment.getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup axis = graph.findViewById(R.id.container_vert_axis);
        ViewGroup months = graph.findViewById(R.id.month_label_container);
        int top = at(axis.getChildAt(0).findViewById(R.id.divider))[1];
        int zero = at(axis.getChildAt(4).findViewById(R.id.divider))[1];
        for (int i = 0; i < 3; i++) {
            ViewGroup bar = (ViewGroup) ((UsageFeeGraphView) graph.findViewById(R.id.usage_fee_graph_view)).bars.get(i);
            View last = bar.getChildAt(bar.getChildCount() - 1);
            assertEquals(zero, at(last)[1] + last.getHeight(), 1);
            assertEquals(zero - (zero - top) * new int[] {1870, 2970, 3550}[i] / 4000, at(bar.getChildAt(0))[1], 2);
            assertEquals(at(months.getChildAt(i))[0] + months.getChildAt(i).getWidth() / 2, at(bar)[0] + bar.getWidth() / 2, 1);
            View value = axis.getChildAt(4).findViewById(R.id.textValue);
            assertTrue("the bar hides the axis value", at(bar)[0] >= at(value)[0] + value.getWidth());
        }
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** How far below the scroll view's top the view is on screen. */
    private static int offset(View view, View scroll) {
        int[] at = new int[2];
        int[] top = new int[2];
        view.getLocationOnScreen(at);
        scroll.getLocationOnScreen(top);
        return at[1] - top[1];
    }

    /** The month of use (M) whose bill is claimed the given number of months before this one. */
    private static String usedMonth(int back) {
        return LocalDate.now().minusMonths(back).format(DateTimeFormatter.ofPattern("M"));
    }

    /**
     * No network: the fee tab's fetch (usage-fee mode) leaves the main screen for the app menu and
     * opens the common error screen with the network error 90001.
     */
    @Test
    public void fetchWithoutNetworkOpensCommonError() throws Exception {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("main_view_mode", "past_fee")).setup().get();
        Intent error = null;
        for (int i = 0; i < 200 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (CommonErrorActivity.class.getName().equals(next.getComponent().getClassName())) {
                    error = next;
                }
            }
        }

        assertEquals(90001, error.getIntExtra("extra_error_code", 0));
        assertTrue(main.isFinishing());
    }
}
