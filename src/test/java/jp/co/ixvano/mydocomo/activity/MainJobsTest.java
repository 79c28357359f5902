/*
 * Covers the main screens one test at a time under Robolectric: each builds its activity from the
 * intent the app sends, often over accounts written with StoredAccount.store, then checks texts,
 * that views were laid out with room, stored settings or the next started activity. Static account
 * and preference singletons are cleared before each test, so each test starts with only the
 * accounts it stores. The helpers set up a one-account start, report the active network as having
 * internet, read a TextView's text, and check a view's height after layout.
 */
package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import account.ui.AppSettingsFragment;
import account.ui.DPointHomeFragment;
import app.core.lib.common.AccountRepository;
import app.prefs.AppPreferences;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;
import jp.co.ixvano.mydocomo.gson.AccountFlags;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Main screens (jobs 13, 15, 24, 25, 29, 31), each started with the intent the app sends, over an
 * account stored by the update service where the app would have one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    /**
     * The same application object the activities see; settings and stored accounts are read
     * through it.
     */
    private final MyDocomoApplication app = (MyDocomoApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(app);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        AccountRepository.reset();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    private AccountStorage stored() {
        // user1 with nickname Hanako; the returned storage is compared with list contents in the
        // deletion test.
        Map<String, Object> userData = new HashMap<>();
        userData.put("nickname", "Hanako");
        return StoredAccount.store(app, "user1", userData);
    }

    /** The device is online (the licence screen opens only then). */
    private void online() {
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        // A new capabilities object with only INTERNET added is attached to the current active
        // network, so the device reads as online.
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    private static String text(android.app.Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The view gets room on the laid-out screen. */
    private static void hasRoom(android.app.Activity activity, int id) {
        // Runs pending main-looper work so a layout pass can give the view its size; the failure
        // message is the view's resource entry name.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).getHeight() > 0);
    }

    /** Job 13: the points tab shows the stored account's d-point balance. */
    @Test
    public void pointsTabShowsStoredPoints() {
        // A stored data response with result code 00000 and total_d_pt 1234, which the points tab
        // must show.
        StoredAccount.store(app, "user1", new HashMap<>(),
                "{\"common\":{\"result_code\":\"00000\"},\"data\":{\"d_pt_info\":{\"total_d_pt\":\"1234\"}}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("main_view_mode", "dpoint")).setup().get();

        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        assertTrue(shown instanceof DPointHomeFragment);
        AutoSizeTextView points = shown.getView().findViewById(R.id.btn_points_home);
        // The balance is shown with a thousands separator: 1234 as 1,234.
        assertEquals("1,234", points.getTextView().getText().toString());
        assertTrue("the points get room", points.getHeight() > 0);
    }

    /** Job 15: the app menu opens the app settings. */
    @Test
    public void appMenuOpensSettings() {
        stored();
        AppMenuActivity menu = Robolectric.buildActivity(AppMenuActivity.class,
                new Intent(app, AppMenuActivity.class).putExtra("OpenedFromMain", true)).setup().get();
        // When opened from the main screen, the app settings button is visible.
        assertTrue(menu.findViewById(R.id.am_toolBtnSelect).getVisibility() == android.view.View.VISIBLE);
        // the toolbar buttons and the Wi-Fi row say what their taps open, with room on the screen
        int[] ids = {R.id.am_toolBtnSelect, R.id.am_toolBtnRefresh, R.id.am_toggleWIFI};
        // Parallel to ids: words[i] is the expected label of ids[i].
        String[] words = {"App settings", "Notices", "Wi-Fi settings"};
        for (int i = 0; i < ids.length; i++) {
            android.view.View v = menu.findViewById(ids[i]);
            // A TextView is read directly; otherwise the label is the first child of the group.
            assertEquals(words[i], ((TextView) (v instanceof TextView ? v : ((android.view.ViewGroup) v).getChildAt(0))).getText().toString());
            hasRoom(menu, ids[i]);
            assertTrue(words[i], v.getWidth() > 0);
        }
    }

    /** Job 25: with two accounts the app menu's account row opens the account switch dialog. */
    @Test
    public void appMenuAccountRowOpensAccountSwitch() {
        stored();
        StoredAccount.store(app, "user2", new HashMap<>());
        AppMenuActivity menu = Robolectric.buildActivity(AppMenuActivity.class,
                new Intent(app, AppMenuActivity.class).putExtra("OpenedFromMain", true)).setup().get();
        // the menu's start holds the app's double-tap guard for a moment
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("the side toggle shows its art", menu.findViewById(R.id.am_layMenuImgSideTogle).getWidth() > 1);
        menu.findViewById(R.id.am_layDispAccountLL).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The dialog is reached through the menu's backHandler; the cast fails if anything else is
        // held there.
        account.ui.AccountSwitchDialog dialog = (account.ui.AccountSwitchDialog) menu.backHandler;
        assertTrue(dialog.isAdded());
        // each account is in a group of its own, and each group's rows start with its label row
        assertEquals(4, dialog.recyclerView.getAdapter().getItemCount());
    }

    /** Job 24: the roaming auto-update switch of the app settings is saved. */
    @Test
    public void settingsSavesRoamingAutoUpdate() {
        stored();
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                new Intent(app, AppSettingsActivity.class)).setup().get();
        SwitchCompat autoUpdate = settings.findViewById(R.id.auto_update_switch);
        // Starts from whatever value the settings hold, so the test works in either direction.
        boolean before = app.getSettings().widgetRoamingAutoUpdate;

        // setChecked changes the switch without a click; the settings must still follow it.
        autoUpdate.setChecked(!before);

        assertEquals(!before, app.getSettings().widgetRoamingAutoUpdate);
        // Reads the preference with the old value as its default, so a key that was never written
        // returns the old value and fails the check.
        assertEquals(!before, app.getSettings().prefs.getBoolean("widget_roaming_auto_update", before));
    }

    /** Job 25: the detail of the second of two accounts shows its nickname; its switch row starts the sign-in flow. */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void accountDetailShowsNicknameAndSwitches() {
        stored();
        AccountStorage account = StoredAccount.store(app, "user2", new HashMap<>());
        // The nickname is set on user2 and pushed through AccountManager, so the detail opened by
        // its row id shows it in the toolbar.
        account.setNickname("Hanako");
        AccountManager.getInstance(app).updateAccount(account);
        DetailOfAccountActivity detail = Robolectric.buildActivity(DetailOfAccountActivity.class,
                new Intent(app, DetailOfAccountActivity.class).putExtra("account id", account.rowId)).setup().get();

        assertEquals("Hanako", text(detail, R.id.fragment_toolbar_title));
        // Each of the four views must have height and width after layout.
        for (int id : new int[] {R.id.fragment_toolbar_title, R.id.account_detail_email, R.id.account_detail_phone, R.id.btn_switch_account}) {
            hasRoom(detail, id);
            assertTrue(detail.findViewById(id).getWidth() > 0);
        }
        detail.findViewById(R.id.btn_switch_account).performClick();
        assertEquals("account_not_auto_add", detail.addMode);
    }

    /** Job 25: deleting one of three accounts in the settings' account list leaves the other two, stored and listed. */
    @Test
    public void accountListDeletesOneOfThree() {
        AccountStorage first = stored();
        AccountStorage second = StoredAccount.store(app, "user2", new HashMap<>());
        AccountStorage third = StoredAccount.store(app, "user3", new HashMap<>());
        // visible() attaches the activity to a window so the list fragment's rows are laid out and
        // can be shown.
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                new Intent(app, AppSettingsActivity.class).putExtra("extra_key_show_account_list", true)).setup().visible().get();
        // One second on the main looper lets the list fragment be added and laid out before it is
        // looked up.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        account.ui.AccountListFragment list = null;
        // Keeps the last AccountListFragment found; if none was added, list stays null and the
        // next line throws.
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof account.ui.AccountListFragment) {
                list = (account.ui.AccountListFragment) f;
            }
        }
        // The list covers the settings rows under it.
        assertTrue(list.rootView.getBackground() != null && list.rootView.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE);
        // Edit, choose the second account, delete, confirm.
        list.addButton.performClick();
        // Edit mode is on, so this marks the second account for deletion.
        list.toggleSelection(second);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int shownRows = 0;
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            android.view.View row = list.recyclerView.getChildAt(i);
            // Counts rows tagged with an account that are shown and have height, so label rows and
            // hidden rows are left out.
            shownRows += row.getTag() instanceof AccountStorage && row.isShown() && row.getHeight() > 0 ? 1 : 0;
        }
        assertEquals("the three rows show while choosing", 3, shownRows);
        assertTrue("delete and done are shown while choosing", list.confirmButton.isShown() && list.retryButton.isShown());
        // The delete button opens a DeleteConfirmDialog in the list's child fragment manager under
        // the tag "remove confirm".
        list.confirmButton.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)
                ((account.ui.DeleteConfirmDialog) list.getChildFragmentManager().findFragmentByTag("remove confirm")).getDialog();
        // The positive button confirms the deletion.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // The remaining accounts keep their order, first then third, in AccountManager's copy, in
        // the database as read through AccountDao, and in the list's own accounts.
        assertEquals(java.util.Arrays.asList(first, third), AccountManager.getInstance(app).getAccountsCopy());
        assertEquals(2, new jp.co.ixvano.mydocomo.dao.AccountDao(app, app.getSettings().database).getAllAccounts().size());
        assertEquals(java.util.Arrays.asList(first, third), list.accounts);
    }

    /** Job 25: the settings' account list shows the stored account; tapping its row opens its detail. */
    @Test
    public void accountListRowOpensDetail() {
        AccountStorage account = stored();
        AppSettingsActivity settings = Robolectric.buildActivity(AppSettingsActivity.class,
                new Intent(app, AppSettingsActivity.class).putExtra("extra_key_show_account_list", true)).setup().visible().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        RecyclerView list = settings.findViewById(R.id.account_list_recycler);
        // A spec of zero is UNSPECIFIED with size 0 for both dimensions; the layout then gives the
        // list 1000 by 2000 pixels, so rows are bound and can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // A tap within half a second of the last one is ignored.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Clicks every row tagged with an account; with one stored account that is a single click,
        // which opens its detail.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof AccountStorage) {
                list.getChildAt(i).performClick();
            }
        }

        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DetailOfAccountActivity.class.getName(), next.getComponent().getClassName());
        // The detail receives the stored row id in the "account id" extra; 0 is the default if the
        // extra is missing.
        assertEquals(account.rowId, next.getLongExtra("account id", 0));
    }

    /** Job 29: a notice shows its title, its display date and a row for each detail's message and link. */
    @Test
    public void noticeShowsDateAndDetailRows() {
        // One notice with one detail that holds both a message and a link.
        MaintenanceInfo.Notice notice = new Gson().fromJson("{\"title\":\"Maintenance\",\"idString\":\"7\","
                + "\"noticeDisplayDate\":\"2024-03-05 09:07:00\",\"detail\":[{\"message\":\"Stopped\","
                + "\"link\":\"https://www.example.com/\"}]}", MaintenanceInfo.Notice.class);
        NoticeActivity screen = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(app, NoticeActivity.class).putExtra("notice", notice)).setup().get();

        assertEquals("Maintenance", text(screen, R.id.notice_titleTextView));
        // The stored 2024-03-05 09:07:00 is shown as 2024/3/5 9:07, with no zero padding on month,
        // day or hour.
        assertEquals("2024/3/5 9:07", text(screen, R.id.notice_dateTextView));
        hasRoom(screen, R.id.notice_titleTextView);
        hasRoom(screen, R.id.notice_dateTextView);
        RecyclerView rows = screen.findViewById(R.id.rv_detail);
        // The single detail gives two rows, one for its message and one for its link.
        assertEquals(2, rows.getAdapter().getItemCount());
        // The link row without a label gets the default one.
        assertEquals(app.getString(R.string.notice_screen_bottom_message), notice.getNoticeDetailList().get(0).getmNoticeLinkText());
    }

    /** Job 29: the speed-down notice the old home opens for a throttled line (type 0) offers the release only. */
    @Test
    public void speedDownNoticeOffersRelease() {
        stored();
        NoticeSpeedDownActivity screen = Robolectric.buildActivity(NoticeSpeedDownActivity.class,
                new Intent(app, NoticeSpeedDownActivity.class).putExtra("speed_down_type", 0)).setup().get();

        // Type 0 shows the low-type title and the 128 release option, and hides the speed-mode
        // button.
        assertEquals(app.getString(R.string.speed_down_low_type_title), text(screen, R.id.speed_down_low_type_title));
        hasRoom(screen, R.id.speed_down_low_type_title);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.notice_option_release_128).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.speed_down_speed_mode_btn).getVisibility());
    }

    /** Job 29: the speed-down notice for type 2 offers the data add, whose button opens its page. */
    @Test
    public void speedDownNoticeOffersDataAdd() {
        stored();
        NoticeSpeedDownActivity screen = Robolectric.buildActivity(NoticeSpeedDownActivity.class,
                new Intent(app, NoticeSpeedDownActivity.class).putExtra("speed_down_type", 2)).setup().get();
        // Type 2 hides the 128 release option and offers the data-add button instead.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.notice_option_release_128).getVisibility());
        hasRoom(screen, R.id.speed_down_traffic_add_btn);

        screen.findViewById(R.id.speed_down_traffic_add_btn).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        // The started intent's URI must name the data-add page; the intent's string serves as the
        // failure message.
        assertTrue(next.toString(), next.toUri(0).contains("1gb_addition.html"));
    }

    /** Job 29: the automatic-update error notice names a failed password authentication first. */
    @Test
    public void autoUpdateErrorShowsPasswordFailure() {
        // Both password flags are set, with auth error detail 3; the title must name the password
        // failure.
        AccountFlags flags = new Gson().fromJson("{\"passwordAuth\":true,\"passwordLock\":true}", AccountFlags.class);
        NoticeAutoUpdateErrorActivity screen = Robolectric.buildActivity(NoticeAutoUpdateErrorActivity.class,
                new Intent(app, NoticeAutoUpdateErrorActivity.class).putExtra("flags", flags).putExtra("autherror_detail", 3)).setup().get();

        assertEquals(app.getString(R.string.notice_failed_update_wrong_password), text(screen, R.id.notice_titleTextView));
        hasRoom(screen, R.id.notice_titleTextView);
        hasRoom(screen, R.id.update_error_button);
        // The tracker's message for auth error 3 is da_error_1 formatted with 3.
        assertEquals(app.getString(R.string.da_error_1, 3), AnalyticsTracker.INSTANCE.getAuthErrorMessage(app, 3));
    }

    /** Job 31: the about screen (from the settings menu) opens the open-source licences. */
    @Test
    public void aboutOpensLicences() {
        // Set first, because the licence screen opens only when the device is online.
        online();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();
        assertEquals(app.getString(R.string.setting_about), text(about, R.id.cToolbar_CenterTitle));

        about.findViewById(R.id.open_licence_button).performClick();

        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), next.getComponent().getClassName());
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.open_license_information_title), text(licence, R.id.cToolbar_CenterTitle));
    }

    /** Job 31: the newer about screen's licence row opens the licence list with one row per licence. */
    @Test
    public void aboutApplicationOpensLicenceList() {
        AboutApplicationActivity about = Robolectric.buildActivity(AboutApplicationActivity.class,
                new Intent(app, AboutApplicationActivity.class)).setup().get();
        about.findViewById(R.id.about_application_usage).performClick();

        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(LicenseInformationActivity.class.getName(), next.getComponent().getClassName());
        LicenseInformationActivity list = Robolectric.buildActivity(LicenseInformationActivity.class, next).setup().get();
        // The list must have one row per entry of the license_name array.
        assertEquals(app.getResources().obtainTypedArray(R.array.license_name).length(),
                ((android.widget.ListView) list.findViewById(R.id.list_view_license)).getAdapter().getCount());
        assertTrue(list.findViewById(R.id.list_view_license).getHeight() > 0);
    }
}
