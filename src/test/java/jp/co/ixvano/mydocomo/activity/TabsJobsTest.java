package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

import account.ui.DataUsageFragment2;
import account.ui.HomeFragment;
import account.ui.UsageFeeFragment;
import api.UpdateManager;
import apiserver.ApiServer;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.ServerBase;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.service.FetchJobsTest;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home and its fee, data-usage and points tabs (jobs 10-12) over the account the home's own fetch
 * stored (run from the launcher by LaunchRoutingJobTest), and the notice list (job 29), started as the
 * app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** The account the API server holds for the home and tabs jobs: today's use, this month's bill, points. */
    static ApiServer.Account account(String id) {
        ApiServer.Account remote = new ApiServer.Account(id);
        remote.dailyBytes.put(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")), 1_500_000_000L);
        remote.fee(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"))).items.put("Basic", 3000L);
        remote.pointClubNo = "1234567890";
        remote.availablePoints = 1200;
        return remote;
    }

    /**
     * Jobs 10-12 and the points tab (LaunchRoutingJobTest runs them in the first run): the home's own
     * fetch through the bound UpdateService shows {@link #account}'s points; the fee, data and points
     * tabs then show the fetched month total, daily and monthly use and points (the points, on the home and
     * their tab, with "pt" beside them, and the daily and monthly use each with room on the screen; the month's
     * use with "GB" beside it, a day row's date, GB and packets apart, each unit in words).
     */
    static void homeAndTabsShowTheAccount(MainActivity main) throws Exception {
        for (int i = 0; i < 600 && !(shown(main) instanceof HomeFragment && ((HomeFragment) shown(main)).updateResultCode != null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        HomeFragment home = (HomeFragment) shown(main);
        for (int tab : new int[] {R.id.main_tab_home, R.id.main_tab_point, R.id.main_tab_web}) {
            assertEquals("a tab's name on one line", 1, ((TextView) main.findViewById(tab)).getLineCount());
        }
        assertEquals(Integer.valueOf(0), home.updateResultCode);
        assertEquals("1,200", points(home.getChildFragmentManager().findFragmentById(R.id.option_info_layout)));

        UsageFeeFragment fee = (UsageFeeFragment) tab(main, R.id.main_tab_fee);
        assertEquals("3,000", ((TextView) fee.basicInfoFragment.getView().findViewById(0x7f0a052c)).getText().toString());

        Fragment usage = tab(main, R.id.main_tab_data).getChildFragmentManager().findFragmentById(0x7f0a0473);
        TextView today = usage.getParentFragment().getView().findViewById(R.id.usage_summary_day_gb);
        assertEquals("1.5", today.getText().toString());
        assertTrue("today's use gets room", today.getHeight() > 0);
        String plan = ((TextView) usage.getView().findViewById(R.id.report_view_plan)).getText().toString();
        assertTrue(plan, !plan.isEmpty() && !plan.contains("%"));
        AutoSizeTextView used = usage.getView().findViewById(R.id.plan_used_amount_data);
        assertEquals("1.5", used.getTextView().getText().toString());
        assertTrue("the month's use gets room", used.getHeight() > 0);
        TextView unit = usage.getView().findViewById(R.id.plan_used_amount_unit);
        assertEquals("GB", unit.getText().toString());
        assertTrue("the unit beside the amount", apart(used, unit) && used.getWidth() < used.getTextView().getPaint().measureText("1.5") + 4);
        ViewGroup day = (ViewGroup) today.getParent();
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < day.getChildCount(); i++) {
            row.append(((TextView) day.getChildAt(i)).getText()).append(' ');
            assertTrue("the day row's date, amount and count stand apart", i == 0 || apart(day.getChildAt(i - 1), day.getChildAt(i)));
        }
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("M/d")) + " 1.5 GB 11,718,750 packets ", row.toString());

        assertEquals("1,200", points(tab(main, R.id.main_tab_point)));
    }

    /** b stands on a's line, right of it, apart from it and with room on the screen (window positions as laid out). */
    private static boolean apart(View a, View b) {
        int[] p = new int[2], q = new int[2];
        a.getLocationInWindow(p);
        b.getLocationInWindow(q);
        return q[0] > p[0] + a.getWidth() && b.getWidth() > 0 && q[0] + b.getWidth() <= b.getRootView().getWidth()
                && q[1] < p[1] + a.getHeight() && p[1] < q[1] + b.getHeight();
    }

    private static Fragment tab(MainActivity main, int id) throws Exception {
        ((RadioGroup) main.findViewById(R.id.main_tab_group)).check(id);
        main.getSupportFragmentManager().executePendingTransactions();
        Fragment first = shown(main);
        // A tab's own fetch answers from the update just made; the tab is then shown again with the result.
        for (int i = 0; i < 200 && shown(main) == first; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return shown(main);
    }

    /** The card's points, which must get room on the screen to be read, with "pt" beside them. */
    private static String points(Fragment card) {
        AutoSizeTextView points = card.getView().findViewById(R.id.btn_points_home);
        assertTrue("the points get room", points.getHeight() > 0);
        TextView unit = card.getView().findViewById(R.id.btn_points_home_unit);
        assertTrue("pt beside the points", "pt".equals(unit.getText().toString()) && apart(points, unit));
        return points.getTextView().getText().toString();
    }

    /**
     * Job 12 for a Xi line (contract code 18): the data tab's past traffic shows each month the API
     * server counted, newest last: its GB in the value row over the bars and its month under them,
     * each with room.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void dataTabShowsXiLinesPastTraffic() throws Exception {
        System.setProperty("robolectric.createActivityContexts", "true");
        StartSupport.dropSocketFactories();
        ApiServer server = ApiServer.start();
        try {
            ApiServer.Account remote = account("user1");
            remote.contractCode = "18";
            LocalDate before = LocalDate.now().minusMonths(1).withDayOfMonth(1);
            remote.dailyBytes.put(before.format(DateTimeFormatter.ofPattern("yyyyMMdd")), 2_250_000_000L);
            // six older months: the chart keeps the newest six, the More Detail page the two before
            for (int m = 2; m <= 7; m++) remote.dailyBytes.put(before.minusMonths(m - 1).format(DateTimeFormatter.ofPattern("yyyyMMdd")), 1_000_000_000L);
            FetchJobsTest.signedIn(app, server, remote);
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
            StartSupport.bindUpdateService(app);
            UpdateManager.instance = null;
            app.serviceManager = null;
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("main_view_mode", "past_data")).setup().get();
            for (int i = 0; i < 600 && ((DataUsageFragment2) shown(main)).resultCode == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            View past = shown(main).getView();
            // the three-day summary: today's date reads M/d, its amount on its line
            ViewGroup date = past.findViewById(R.id.usage_summary_today_date);
            String md = "";
            for (int i = 0; i < date.getChildCount(); i++) md += ((TextView) date.getChildAt(i)).getText();
            assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("M/d")), md);
            assertTrue("today's amount beside its date", apart(date, past.findViewById(R.id.usage_summary_today_count)));
            ViewGroup values = past.findViewById(R.id.layoutPastTrafficText);
            ViewGroup months = past.findViewById(R.id.layout_amount_data_detail_barChart);
            String[][] shown = {{before.format(DateTimeFormatter.ofPattern("M")), "2.25"},
                    {LocalDate.now().format(DateTimeFormatter.ofPattern("M")), "1.5"}};
            assertEquals(6 + 2, values.getChildCount());
            assertEquals(6 + 2, months.getChildCount());
            for (int i = 0; i < shown.length; i++) {
                AutoSizeTextView value = (AutoSizeTextView) values.getChildAt(i + 5);
                TextView month = months.getChildAt(i + 5).findViewById(R.id.text_detail_bar_month_content);
                assertEquals(shown[i][1], value.getTextView().getText().toString());
                assertEquals(shown[i][0], month.getText().toString());
                assertTrue("the month's value and month get room", value.getHeight() > 0 && month.getHeight() > 0);
            }
            // More Detail opens the page of the months before the chart's, each with room
            past.findViewById(R.id.btnMoreDetail).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            android.widget.ListView list = main.findViewById(R.id.list_header_hinban_info_listview);
            for (int m = 6; m <= 7; m++) {
                TextView month = list.getChildAt(m - 6).findViewById(R.id.tvMonthIsXi);
                assertEquals(before.minusMonths(m - 1).format(DateTimeFormatter.ofPattern("yyyy/MM")), month.getText().toString());
                assertTrue("the detail month gets room", month.getHeight() > 0 && month.isShown());
            }
        } finally {
            StartSupport.settle();
            server.close();
            System.clearProperty(ServerBase.PROPERTY);
            StartSupport.dropSocketFactories();
            UpdateManager.instance = null;
            AccountManager.instance = null;
            System.clearProperty("robolectric.createActivityContexts");
        }
    }

    /** Job 12: a home-router line's data tab shows the screen file's address-change link, and a tap opens it. */
    @Test
    public void dataTabShowsHomeRouterAddressChangeLink() throws Exception {
        app.getSettings().mappingJsonFrc = "{\"mapping_home_router_ienaka_plan_list\":[\"-\"]}";
        java.io.File dir = new java.io.File(app.getApplicationInfo().dataDir, "files/ScreenNew");
        dir.mkdirs();
        java.nio.file.Files.writeString(new java.io.File(dir, "sc_amount_data").toPath(), "{\"amount_data\":{\"current_area\":"
                + "{\"home_router_address_change_link\":{\"title\":\"Change address\",\"url\":\"https://www.example.com/\"}}}}");
        jp.co.ixvano.mydocomo.gson.BasicData line = jp.co.ixvano.mydocomo.gson.BasicData.fromJson("{}");
        line.setNewPlan(true);
        line.setNewChargePlan(true);
        account.ui.DataUsageFragment usage = new account.ui.DataUsageFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("basic_data", line);
        usage.setArguments(args);
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, usage).commitNow();
        TextView change = usage.getView().findViewById(R.id.btn_home_router_address_change);
        assertEquals(View.VISIBLE, change.getVisibility());
        assertEquals("Change address", change.getText().toString());
        change.performClick();
        assertTrue("the tap opens the link", shadowOf(app).getNextStartedActivity() != null);
    }

    /** Job 29: the notice list shows the stored notices (saved as the maintenance answer saves them). */
    @Test
    public void noticeListShowsStoredNotice() throws Exception {
        StoredAccount.store(app, "user1", new HashMap<>());
        jp.co.ixvano.mydocomo.model.MaintenanceDataStore.saveMaintenanceData(app, new org.json.JSONObject(
                "{\"notice\":[{\"title\":\"Maintenance\",\"idString\":\"7\",\"noticeType\":\"NOTICE_TYPE_PUSH\","
                + "\"link\":\"https://www.example.com/\"}]}"), true);
        NoticeListActivity list = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(app, NoticeListActivity.class)).setup().visible().get();

        assertEquals(1, list.displayedNotices.size());
        assertEquals(1, list.noticeAdapter.getItemCount());
        // The row is bound: its title shows the notice's title.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.noticeAdapter.createViewHolder(
                new android.widget.FrameLayout(list), list.noticeAdapter.getItemViewType(0));
        list.noticeAdapter.bindViewHolder(row, 0);
        assertEquals("Maintenance", ((android.widget.TextView) row.itemView.findViewById(R.id.notice_item_title)).getText().toString());
        // the notice takes its own height, its link icon its own width; the bottom switch's buttons have words
        View shownRow = ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.notice_list_view)).getChildAt(0);
        assertTrue("one notice, one row", shownRow.getHeight() < 100 && shownRow.findViewById(R.id.notice_item_icon).getWidth() < 100);
        for (int id : new int[] {R.id.text_menu, R.id.text_menu_achievements}) {
            assertTrue(((AutoSizeTextView) list.findViewById(id)).getTextView().getText().length() > 0);
        }
    }
}
