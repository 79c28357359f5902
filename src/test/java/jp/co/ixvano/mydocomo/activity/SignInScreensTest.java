package jp.co.ixvano.mydocomo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import api.ConnectType;
import app.core2.CardData;
import app.prefs.AppPreferences;
import app.core.lib.common.AccountRepository;
import app.widget.AccountManager;
import app.widget.ApiRequest;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in screens no other test shows (jobs 8, 9, 20, 21): the account-ID status error screens as a
 * failed request opens them, the forgotten-passcode screens, the account setting and widget notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MyDocomoApplication app = (MyDocomoApplication) context;
    private final List<Integer> results = new ArrayList<>();

    /** The sign-in screens' texts as the app keeps them (the screen file sc_daccount_login). */
    private static final String DACCOUNT_LOGIN = "{\"daccount_login\":{"
            + "\"daccount_corporation_error\":{\"subtitle\":\"Business ID\",\"text\":\"Use the business site.\","
            + "\"open_mydocomo_site_link\":{\"title\":\"Open site\",\"url\":\"https://example.com/site\"}},"
            + "\"carrier_free_error\":{\"subtitle\":\"No line\",\"text\":\"This ID has no line.\","
            + "\"open_mydocomo_site_link\":{\"title\":\"Open site\",\"url\":\"https://example.com/free\"}},"
            + "\"save_docomo_line\":{\"title\":\"Save a line\",\"text\":\"Add a line to this ID.\","
            + "\"have_account_link\":{\"title\":\"I have one\",\"url\":\"https://example.com/have\"},"
            + "\"know_about_fee_link\":{\"title\":\"Fees\",\"url\":\"https://example.com/fee\"}}}}";

    @Before
    public void firebase() throws Exception {
        StartSupport.firebase(context);
        AppPreferences.instance = null;
        AccountManager.instance = null;
        AccountRepository.reset();
        File folder = new File(context.getApplicationInfo().dataDir, "files/ScreenNew");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "sc_daccount_login"))) {
            out.write(DACCOUNT_LOGIN.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void workManager() throws Exception {
        StartSupport.resetWorkManager();
    }

    /** A request of the given kind for the ID fails with the code; returns the screen it opens last. */
    private Intent fail(int code, ConnectType mode, String id) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        ApiRequest request = new ApiRequest(host, 0, mode);
        request.daccountId = id;
        request.listener = results::add;
        new CardData(request, host, app.getSettings(), mode, app).onError(code, null);
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(android.view.View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** A tap, then the 500 ms the app drops further taps for (AppUtils.tryAcquireFlag). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text of a view that gets room on the screen. */
    private static String shown(android.view.View screen, int id) {
        assertTrue(screen.findViewById(id).getHeight() > 0);
        return text(screen, id);
    }

    private static String shown(Activity screen, int id) {
        return shown(screen.getWindow().getDecorView(), id);
    }

    private static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Job 21, adding an account: a business ID (90012), an ID with no line (90035) and a plan the app
     * does not serve (90034) each open their screen with the ID and the screen file's texts; the site
     * button opens the browser; leaving reports 6, 15 and 14 to the request.
     */
    @Test
    public void accountStatusErrorsShowIdTextsAndSiteLink() {
        Intent corp = fail(90012, ConnectType.CONNECT_AUTH_ADD_ACCOUNT, "bizuser01");
        DAccountCorporationErrorActivity corporation = Robolectric.buildActivity(DAccountCorporationErrorActivity.class, corp).setup().get();
        assertEquals("bizuser01", shown(corporation, R.id.errortxtDAccountId));
        assertEquals("Business ID", shown(corporation, R.id.errortxtNoticeSubtitle));
        assertEquals("Open site", shown(corporation, R.id.errorlinkNoticeLink));
        tap(corporation, R.id.errorlinkNoticeLink);
        Intent browser = shadowOf(corporation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/site", browser.getDataString());
        back(corporation);
        assertTrue(corporation.isFinishing());

        Intent free = fail(90035, ConnectType.CONNECT_AUTH_ADD_ACCOUNT, "freeuser01");
        DAccountCarrierFreeErrorActivity carrierFree = Robolectric.buildActivity(DAccountCarrierFreeErrorActivity.class, free).setup().get();
        assertEquals("freeuser01", text(carrierFree, R.id.account_holder_text));
        assertEquals("This ID has no line.", text(carrierFree, R.id.description_text));
        tap(carrierFree, R.id.close_button);
        assertTrue(carrierFree.isFinishing());

        Intent plan = fail(90034, ConnectType.CONNECT_AUTH_ADD_ACCOUNT, "planuser01");
        NoSupportPlanErrorActivity noPlan = Robolectric.buildActivity(NoSupportPlanErrorActivity.class, plan).setup().get();
        assertEquals("planuser01", text(noPlan, R.id.no_support_menu_account_id));
        assertTrue(noPlan.findViewById(R.id.no_support_menu_account_id).getHeight() > 0);
        tap(noPlan, R.id.no_support_menu_bt_link);
        assertEquals("https://example.com/site", shadowOf(noPlan).getNextStartedActivity().getDataString());
        back(noPlan);
        assertTrue(noPlan.isFinishing());

        assertEquals(List.of(6, 15, 14), results);
    }

    /**
     * Job 21, data screens: a line the ID lacks (90042, amount data) opens the app menu and the
     * carrier-free screen with its texts; an unknown status (90016) the unknown-error screen, whose
     * close reports 8; a busy server (90001, usage fee) the common error screen, whose link row
     * reopens the menu on the past fees.
     */
    @Test
    public void dataScreenErrorsShowTheirMessagesAndButtons() {
        Intent normal = fail(90042, ConnectType.CONNECT_GET_DATA_AMOUNT_DATA, "cfuser02");
        CarrierFreeNormalErrorActivity carrierFree = Robolectric.buildActivity(CarrierFreeNormalErrorActivity.class, normal).setup().get();
        assertEquals(context.getString(R.string.header_charging_data_amount), text(carrierFree, R.id.title_textview));
        assertEquals("Save a line", text(carrierFree, R.id.carrier_free_title));
        assertEquals("Add a line to this ID.", text(carrierFree, R.id.carrier_free_text));
        assertTrue(carrierFree.findViewById(R.id.carrier_free_text).getHeight() > 0);
        assertEquals("I have one", text(carrierFree, R.id.have_account_button));
        tap(carrierFree, R.id.have_account_button);
        assertEquals("https://example.com/have", shadowOf(carrierFree).getNextStartedActivity().getDataString());
        tap(carrierFree, R.id.close_button);
        assertTrue(carrierFree.isFinishing());

        Intent unknown = fail(90016, ConnectType.CONNECT_AUTH_ADD_ACCOUNT, "user05");
        UnknownErrorActivity unknownError = Robolectric.buildActivity(UnknownErrorActivity.class, unknown).setup().get();
        assertEquals(context.getString(R.string.unknown_error_msg), text(unknownError, R.id.msg_unknown_title));
        assertTrue(unknownError.findViewById(R.id.msg_unknown_title).getHeight() > 0);
        tap(unknownError, R.id.btn_return);
        assertTrue(unknownError.isFinishing());

        Intent common = fail(90001, ConnectType.CONNECT_GET_DATA_USAGE_FEE, "user06");
        CommonErrorActivity commonError = Robolectric.buildActivity(CommonErrorActivity.class, common).setup().get();
        assertEquals(context.getString(R.string.usage_graph_month_label), text(commonError, R.id.title_textview));
        assertEquals(context.getString(R.string.caution_busytitle), text(commonError, R.id.access_busy_title));
        tap(commonError, R.id.arrow_linear_layout);
        Intent menu = shadowOf(commonError).getNextStartedActivity();
        assertEquals(AppMenuActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("user06", menu.getStringExtra("TargetDaccountId"));
        assertEquals("past_fee", menu.getStringExtra("ReloadGamen"));

        assertEquals(List.of(17, 8, 17), results);
    }

    /**
     * Job 8: the account setting screen in the first-start flow (nothing in the tree starts it: the
     * intent its code reads, mode 3 as the first login). Back is swallowed; "next" opens the home.
     */
    @Test
    public void accountSettingFirstStartNextOpensHome() {
        DAccountSettingActivity screen = Robolectric.buildActivity(DAccountSettingActivity.class,
                new Intent(context, DAccountSettingActivity.class).putExtra("mode", 3).putExtra("isFirstStart", true)).setup().get();
        assertEquals(context.getString(R.string.d_account_setting_toolbar_title), shown(screen, R.id.title_text_view));
        back(screen);
        assertFalse(screen.isFinishing());

        tap(screen, R.id.countinue_back_button_d_account_setting);

        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Job 9: the older home opens the widget notice for status 5; "use" stores widget state 1,
     * returns OK and opens the home again with next screen 9.
     */
    @Test
    public void widgetNoticeForStatus5StoresUseAndGoesHome() {
        AccountRepository repository = app.getRepository();
        repository.accounts.add(new jp.co.ixvano.mydocomo.model.AccountStorage(app));
        repository.agreementId = "agreement01";
        repository.setAppState(5);
        BottomTabHostActivity home = Robolectric.buildActivity(BottomTabHostActivity.class,
                new Intent(context, BottomTabHostActivity.class)).create().get();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ConvenientSettingsWidgetActivity.class.getName(), intent.getComponent().getClassName());

        ConvenientSettingsWidgetActivity notice = Robolectric.buildActivity(ConvenientSettingsWidgetActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.convenient_confirm_use_widget_title), text(notice, R.id.cToolbar_CenterTitle));
        assertTrue(notice.findViewById(R.id.cToolbar_CenterTitle).getHeight() > 0);
        tap(notice, R.id.confirm_use_widget_setButton);

        assertTrue(notice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(notice).getResultCode());
        assertEquals(1, repository.widgetState);
        assertEquals(9, repository.nextScreen);
        assertEquals(BottomTabHostActivity.class.getName(), shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
    }

    /** An account the device holds (ID as its cookie text and list ID); the first is the main one. */
    private jp.co.ixvano.mydocomo.model.AccountStorage holds(String id) {
        jp.co.ixvano.mydocomo.model.AccountStorage account = new jp.co.ixvano.mydocomo.model.AccountStorage(app);
        account.accountId = id;
        account.setCookieText(id);
        account.dirty = app.getRepository().accounts.isEmpty();
        app.getRepository().accountManager.accounts.add(account);
        return account;
    }

    /**
     * Job 20: the app lock after ten wrong passcodes offers the reset; it opens the account unlock
     * screen listing the device's IDs. "Next" signs the selected ID in; a two-step answer (90013,
     * handed in: no server answer in the tree gives it) opens the reset's two-step screen (mode 2,
     * request 3003). The code's sign-in through the server: UnlockSignInJobTest.
     */
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @Test
    public void forgottenPasscodeUnlockThroughTwoStep() {
        androidkeystore.AndroidKeyStoreStandIn.install();
        app.initialize(null);
        app.keyManager.prepareAndStore(null);
        AppPreferences settings = app.getSettings();
        settings.setCryptKeyUpdated();
        settings.setUseAppLock(true);
        settings.setAppLock("1234");
        app.updateTimestamp();
        holds("user01");
        holds("user02");
        app.getRepository().setLoggedIn(true);
        AppLockActivity lock = Robolectric.buildActivity(AppLockActivity.class,
                new Intent(context, AppLockActivity.class).putExtra("mode", 1)).setup().get();
        lock.onMaxRetryExceeded();
        tap(lock, R.id.app_lock_max_reset_button);
        Intent reset = shadowOf(lock).getNextStartedActivity();
        assertEquals(PasscodeLockAuthenticationActivity.class.getName(), reset.getComponent().getClassName());

        PasscodeLockAuthenticationActivity unlock = Robolectric.buildActivity(PasscodeLockAuthenticationActivity.class, reset).setup().get();
        android.widget.LinearLayout list = unlock.findViewById(R.id.authentication_account_list);
        assertEquals(2, list.getChildCount());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The first row is on screen, its nickname below its ID; the title's words end before "Next".
        android.view.View id = list.getChildAt(0).findViewById(R.id.authentication_list_item_dAccountTextView);
        int[] at = new int[2];
        id.getLocationInWindow(at);
        assertTrue(at[1] >= 0 && list.getChildAt(0).findViewById(R.id.authentication_list_item_nicknameTextView).getTop() >= id.getBottom());
        TextView title = unlock.findViewById(R.id.cToolbar_CenterTitle);
        assertTrue(title.getLeft() + title.getLayout().getLineRight(0) < unlock.findViewById(R.id.cToolbar_Next).getLeft());
        assertEquals("user02", shown(list.getChildAt(1), R.id.authentication_list_item_dAccountTextView));
        tap(unlock, R.id.cToolbar_Next);
        assertEquals("user01", unlock.selectedAccount.getDAccountId());

        unlock.authCallback.onError(90013, unlock.selectedAccount);
        org.robolectric.shadows.ShadowActivity.IntentForResult twoStep = shadowOf(unlock).getNextStartedActivityForResult();
        assertEquals(TwoStepAuthenticationAppResetActivity.class.getName(), twoStep.intent.getComponent().getClassName());
        assertEquals(3003, twoStep.requestCode);
        TwoStepAuthenticationAppResetActivity step = Robolectric.buildActivity(TwoStepAuthenticationAppResetActivity.class, twoStep.intent).setup().get();
        assertEquals(context.getString(R.string.two_step_authorization_data_update_title), shown(step, R.id.cToolbar_CenterTitle));
    }
}
