package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import account.ui.DataUsageFragment;
import account.ui.DataUsageFragment2;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The fee and data-usage tabs (jobs 11, 12) and the notice list (job 29), started as the app starts
 * them, over an account the update service stored.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsJobsTest {
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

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
        System.clearProperty("robolectric.createActivityContexts");
        StartSupport.resetWorkManager();
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    /** Job 12: the data tab (app menu's intent) fetches the amounts; on the answer it shows the stored used amount. */
    @Test
    public void dataTabShowsStoredUsage() {
        Map<String, Object> userData = new HashMap<>();
        userData.put("foma_traffic_total_gb", "3.25");
        StoredAccount.store(app, "user1", userData);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("main_view_mode", "past_data")).setup().get();
        DataUsageFragment2 tab = (DataUsageFragment2) shown(main);

        // The update service's answer to the amount request: success.
        tab.request.notifyResult(0);
        main.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        DataUsageFragment2 result = (DataUsageFragment2) shown(main);
        assertEquals(Integer.valueOf(0), result.resultCode);
        Fragment usage = result.getChildFragmentManager().findFragmentById(0x7f0a0473);
        assertTrue(usage instanceof DataUsageFragment);
        AutoSizeTextView used = usage.getView().findViewById(R.id.container_plan).findViewById(R.id.plan_used_amount_data);
        assertEquals("3.25", used.getTextView().getText().toString());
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
    }
}
