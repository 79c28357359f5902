/*
 * Tests the cheaper-fee notice check that the older home runs. A helper registers an account,
 * writes a common screen file that turns the notice on with a display level of 500, and saves fee
 * data under that account's key. showIfEligible is then called with a bare host activity. It
 * should start the info screen with both amounts only when the saved month is the current one and
 * the gap reaches the level, and after opening once the same data should not open it again.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.widget.AccountManager;
import internal.app.shared.core.data.CheaperApproachStorage;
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

/**
 * Job 14 (the older home): its notice pass calls CheaperApproachInfoActivity.showIfEligible; with
 * the screen data's cheaper-approach notice on and this month's saved fees at least the display
 * level cheaper, the screen opens with both amounts, once for the same data.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void firebase() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * Adds one account with a fixed hash to the account manager, writes the screen file the check
     * reads its flag and level from, then saves the given fee JSON under that account's key; the
     * account is returned to the caller.
     */
    private AccountStorage account(String approachJson) throws Exception {
        AccountStorage account = new AccountStorage((MyDocomoApplication) context);
        account.dHash = "cheaper-test";
        AccountManager.getInstance(context).accounts.add(account);
        // The screen file goes under files/Screen in the app data directory; mkdirs is needed
        // because FileOutputStream does not create missing folders.
        File dir = new File(context.getApplicationInfo().dataDir, "files/Screen");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screenconstruction.common"))) {
            out.write(("{\"common\":{\"cheaper_approach_info\":{\"cheaper_approach_display_flag\":\"1\","
                    + "\"cheaper_approach_display_amount_level\":\"500\"}}}").getBytes(StandardCharsets.UTF_8));
        }
        // The fee JSON is stored through the storage class's own save, keyed by the account, so
        // the check finds it the way the app saves it.
        CheaperApproachStorage storage = new CheaperApproachStorage();
        storage.json = approachJson;
        storage.save(context, account.getKey());
        return account;
    }

    /**
     * Builds the saved fee JSON: month is a yyyyMM string, and n and n1 are written as quoted
     * strings into n_amount and n_1_amount.
     */
    private static String approach(String month, int n, int n1) {
        return "{\"cheaper_approach_save_date\":\"" + month + "\",\"cheaper_approach_total_amount_info\":"
                + "{\"n_amount\":\"" + n + "\",\"n_1_amount\":\"" + n1 + "\"}}";
    }

    @Test
    public void cheaperMonthOpensInfoOnceWithBothFees() throws Exception {
        // Current month, 6000 against 8000: a gap of 2000, which is at least the level of 500, so
        // the notice is expected to open.
        account(approach(new SimpleDateFormat("yyyyMM").format(new Date()), 6000, 8000));
        Activity home = Robolectric.buildActivity(Activity.class).create().get();

        // A true result means the check itself started the info screen from the host; the started
        // intent carries both amounts as int extras.
        assertTrue(CheaperApproachInfoActivity.showIfEligible(context, home));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CheaperApproachInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6000, next.getIntExtra("n_amount", 0));
        assertEquals(8000, next.getIntExtra("n_1_amount", 0));

        // Building the info screen from that same intent checks that it reads the extras and lays
        // out the older fee with a nonzero height.
        CheaperApproachInfoActivity info = Robolectric.buildActivity(CheaperApproachInfoActivity.class, next).setup().get();
        TextView feeView = info.findViewById(R.id.cheaper_approach_info_graph_two_months_before_fee);
        String fee = feeView.getText().toString();
        // Only the digit 8 is looked for, so the check holds whatever formatting the screen
        // applies to 8000.
        assertTrue(fee, fee.contains("8"));
        assertTrue(feeView.getHeight() > 0);

        // The saved amounts were cleared: the same data does not open it again.
        assertFalse(CheaperApproachInfoActivity.showIfEligible(context, home));
    }

    @Test
    public void smallDifferenceOrOldMonthOpensNothing() throws Exception {
        // 7800 against 8000 is a gap of 200, below the level of 500, so nothing opens.
        account(approach(new SimpleDateFormat("yyyyMM").format(new Date()), 7800, 8000));
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        assertFalse(CheaperApproachInfoActivity.showIfEligible(context, home));

        // A month long past opens nothing even with a gap of 7000, so the month has to match the
        // current one as well.
        account(approach("200001", 1000, 8000));
        assertFalse(CheaperApproachInfoActivity.showIfEligible(context, home));
        // Neither rejected call started any activity on the host.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
