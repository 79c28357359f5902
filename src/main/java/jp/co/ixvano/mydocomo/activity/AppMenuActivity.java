/*
 * Drives the app's side menu screen: it lists the stored accounts, fills a five-slot menu whose
 * middle entries depend on loaded screen settings, and shows up to three current notices read from
 * a stored JSON file. Menu actions go through startAuthenticatedLaunch, which shows a progress
 * dialog and starts an authentication flow. processPendingLaunch later performs the stored launch,
 * first showing any queued message dialogs, one per call. tryShowMenuDialog and clearMenuState
 * share dialogShowing and a flag in AppUtils to keep a second action from starting while one is
 * running. Dialog answers return through onOptionSelected, and a stored JPKI result becomes a
 * result screen in onStart or onActivityResult.
 */
package jp.co.ixvano.mydocomo.activity;

import app.nav.MenuLaunchCallback;

import app.ui.AppMenuClickListener;
import app.ui.AppMenuItemClickListener;
import app.ui.BaseMainActivity;
import app.ui.FragmentCallback;
import app.ui.HelpClickListener;
import app.ui.TabCommonClickListener;

import account.ui.AccountSwitchDialog;
import account.ui.MessageDialogFragment;
import account.ui.WebViewFragment;

import analytics.AnalyticsClient;
import toast.IntentRetryAction;

import app.widget.ApiRequest;
import app.widget.UrlHelper;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import app.widget.HostKey;
import app.widget.UrlTable;

import jpki.ApplicantInfo;
import jpki.AutoResultParam;
import jpki.JpkiResultHelper;

import app.util2.AppUtils;

import app.notice.ActivityProgressDialog;
import app.notice.NoticeView;

import api.ConnectType;

import app.prefs.AppPreferences;

import storage.FileStorage;

import core.FileKeys;

import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MaintenanceDataStore;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.gson.ScAppSettings;
import jp.co.ixvano.mydocomo.gson.ScDaccountLogin;
import jp.co.ixvano.mydocomo.gson.ScTabCommon;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMenuActivity extends BaseMainActivity {
    public static boolean isActive;
    /**
     * Static so it outlives this instance; set when back is pressed while backHandler exists, and
     * cleared only after showExitToastIfNeeded has actually shown the toast.
     */
    public static boolean exitToastPending;
    // Set by the browser before it opens the menu: whether it was opened from the browser's top page.
    public static boolean openingPopUpMenuFromTop;
    /**
     * Class names of screens treated as settings; processPendingLaunch checks the launch target
     * against this list to decide whether to store the current account and whether to add the
     * notChangedAccount extra.
     */
    public static final List<String> settingsActivityNames = Arrays.asList(
            AppSettingsActivity.class.getName());
    /**
     * Grouped accounts, reloaded on every refreshAccountMenu; an empty list sends the user to the
     * first-login screen instead of building the menu.
     */
    public ArrayList<AccountStorage> accounts;
    /**
     * Account the menu acts for; chosen in refreshAccountMenu only while null, and replaced by the
     * first grouped account in updateTitle when its row id no longer finds a stored account.
     */
    public AccountStorage currentAccount;
    /**
     * Account key from the launch intent; read only while currentAccount is still null.
     */
    public String targetAccountId;
    /**
     * Screen to open right after creation; "past_data" and "past_fee" are handled, and any other
     * value is ignored.
     */
    public String reloadScreen;
    public ActivityProgressDialog menuDialog;

    /**
     * Pending push-settings request; onDestroy dismisses its dialog and clears its listener.
     */
    public ApiRequest authRequest = null;
    /**
     * Only tested for null here: when set, the back key queues the exit toast instead of leaving.
     */
    public AccountSwitchDialog backHandler = null;

    /**
     * Whether the menu is in its collapsed form; read from preferences in onCreate, it picks the
     * toggle icon and is written back in processPendingLaunch.
     */
    public boolean appMenuOmitted = false;

    /**
     * Target of processPendingLaunch; it must be set, with a component, before that method runs,
     * since its class name is read several times.
     */
    public Intent launchIntent = null;
    public boolean finishAfterLaunch = false;
    public String pendingTargetAccount = null;
    public boolean openedFromMain = false;
    public ApplicantInfo jpkiResult = null;
    public String lastAuthFlowType = null;
    /**
     * Cleared once the launch has run or been dropped, so later calls to processPendingLaunch do
     * not start the target a second time.
     */
    public boolean launchPending = true;
    /**
     * Dialog tags shown one per processPendingLaunch call, oldest first, before the launch itself.
     */
    public List<String> pendingFragments = new ArrayList<>();

    /**
     * True while the progress dialog is shown; reset by clearMenuState().
     */
    public boolean dialogShowing = false;

    /**
     * Clears the stored launch fields, then stops if tryShowMenuDialog reports an action already
     * in progress. Otherwise it hands the target intent and its finish flag to a
     * MenuLaunchCallback and starts the authentication flow of the given type for the given
     * account.
     */
    public final void startAuthenticatedLaunch(Intent launch, String auth_flow_type, String accountName, boolean finishAfterLaunch){
        // Cleared first so no target from an earlier action remains stored while this one runs.
        this.launchIntent = null;
        this.finishAfterLaunch = false;
        this.pendingTargetAccount = null;
        if(!tryShowMenuDialog(this)) return;
        MenuLaunchCallback builder = new MenuLaunchCallback();
        builder.activity = this;
        builder.authFlowType = auth_flow_type;
        builder.intent = launch;
        builder.finishAfterLaunch = finishAfterLaunch;
        this.lastAuthFlowType = auth_flow_type;
        startFlowWithDefaults(
                auth_flow_type,
                accountName,
                builder,
                -1);
    }

    /**
     * Undoes tryShowMenuDialog: dismisses the progress dialog if it is on screen, clears
     * dialogShowing and asks AppUtils to reset its flag, so the next menu action can start.
     */
    public final void clearMenuState(){
        Dialog dialog = menuDialog;
        if (dialog != null && dialog.isShowing()){
            menuDialog.dismiss();
        }
        this.dialogShowing = false;
        AppUtils.resetFlagDelayed(getApplicationContext());
    }

    /**
     * Rebuilds the account area from the grouped account list. With no accounts it opens the
     * first-login screen in mode 3 and finishes. Otherwise it fixes currentAccount if unset,
     * refreshes the title, and shows the account selector and side toggle only for two or more
     * accounts; with exactly one, a static all-accounts image replaces the selector.
     */
    public final void refreshAccountMenu() {
        TextView titleMulti = findViewById(R.id.am_layTitleMulti);
        View layDisp = findViewById(R.id.am_layDispAccountLL);
        View allAccountImg = findViewById(R.id.am_layMenuImgAllAccount);
        UrlHelper accountManager = UrlHelper.INSTANCE;
        this.accounts = accountManager.getInstance(this).getGroupedAccounts();
        if (this.accounts.isEmpty()){
            // return to login screen
            Intent navi = new Intent(this, DAccountFirstLoginActivity.class);
            navi.putExtra("mode", 3);
            navi.putExtra("isFirstStart", true);
            startActivity(navi);

            // Finish so the menu does not stay under the login screen; the early return skips the
            // view setup, which needs a non-empty list.
            finish();
            return;
        }
        titleMulti.setVisibility(View.VISIBLE);
        // Kept across calls, so a choice made in the menu survives the refresh done in every
        // onResume.
        if (currentAccount == null) {
            // set current account which was passed to this activity as Intent parameter
            if (targetAccountId != null) {
                // If this lookup yields null, updateTitle falls back to the first grouped account.
                currentAccount = accountManager.getInstance(this).findAccountByKey(targetAccountId);
            } else {
                // set the first, because the target account has not been set
                currentAccount = accounts.get(0);
            }
        }

        updateTitle();
        if (this.accounts.size() == 1) {
            // The listener is removed as well as the view hidden, so a single account cannot open
            // the switch dialog.
            layDisp.setOnClickListener(null);
            layDisp.setVisibility(View.GONE);
            allAccountImg.setVisibility(View.VISIBLE);
        } else {
            layDisp.setVisibility(View.VISIBLE);
            allAccountImg.setVisibility(View.GONE);
            layDisp.setOnClickListener(new AppMenuClickListener(this, 0));
        }

        AppCompatImageView img = findViewById(R.id.am_layMenuImgSideTogle);
        // Left arrow while the menu is collapsed, right arrow while it is expanded.
        if (appMenuOmitted) {
            img.setImageResource(R.drawable.ic_slide_left);
        } else {
            img.setImageResource(R.drawable.ic_slide_right);
        }

        ((LinearLayoutCompat) findViewById(R.id.am_layMenuItemSideToogle)).setOnClickListener(new AppMenuItemClickListener(
                this,
                1));

        View grpToggle = (LinearLayoutCompat) findViewById(R.id.am_layMenuItemSideToogle);
        View layToggle = (LinearLayoutCompat) findViewById(R.id.am_layMainMenuItemDivToggleLL);
        // Hidden first and shown again only for several accounts, so dropping from two accounts to
        // one hides the toggle on the next refresh.
        grpToggle.setVisibility(View.GONE);
        layToggle.setVisibility(View.GONE);
        if (this.accounts.size() > 1) {
            grpToggle.setVisibility(View.VISIBLE);
            layToggle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the past-data view of the main screen through the full authentication flow for the
     * current account, finishing the menu after launch; also run when the reload extra is
     * "past_data".
     */
    public final void openPastDataScreen(){
        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_traffic_volume");
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("main_view_mode", "past_data");
        startAuthenticatedLaunch( intent, "auth_flow_type_full", currentAccount.getCookieText(), true );
    }

    /**
     * Same path as openPastDataScreen, but selects the past-fee view and logs the fee event.
     */
    public final void openFeeScreen(){
        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_fee");
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.putExtra("main_view_mode", "past_fee");
        startAuthenticatedLaunch(intent, "auth_flow_type_full", currentAccount.getCookieText(), true );
    }

    /**
     * Returns false, leaving the dialog alone, only when the AppUtils flag call returns true and
     * dialogShowing is already set. In every other case it marks a dialog as showing, replaces any
     * visible progress dialog with a new one on the given activity, and returns true. Callers stop
     * their action on false.
     */
    public final boolean tryShowMenuDialog(Activity context){
        if (AppUtils.tryAcquireFlag(getApplicationContext(), false) && this.dialogShowing){
            return false;
        }
        this.dialogShowing = true;
        Dialog dialog = menuDialog;
        // The old dialog is dismissed before its reference is replaced; once overwritten, nothing
        // here could close it.
        if (dialog != null && dialog.isShowing()) {
            menuDialog.dismiss();
        }
        menuDialog = new ActivityProgressDialog(context);
        menuDialog.show();
        return true;
    }

    /**
     * Checks that currentAccount still exists by row id, replacing it with the first grouped
     * account if not, then writes its name into the single or the multi title view by account
     * count. The nickname preference chooses a formatted nickname; otherwise the cookie text is
     * shown.
     */
    public final void updateTitle(){
        final MyDocomoApplication app = (MyDocomoApplication) getApplication();
        final AppPreferences pref = app.getSettings();
        final TextView txt;

        UrlHelper accountManager = UrlHelper.INSTANCE;
        AccountStorage account = null;
        if (currentAccount != null){
            // Lookup is by row id. If the account was deleted, the first grouped account takes
            // its place.
            account = accountManager.getInstance(this).findAccountById(currentAccount.rowId);
        }
        if (account == null){
            ArrayList<AccountStorage> list = accountManager.getInstance(getApplicationContext()).getGroupedAccounts();
            if (list.size() > 0){
                currentAccount = list.get(0);  // account may be deleted
            }
        }

        // Uses the list from the last refreshAccountMenu, so that call must have run first.
        if (accounts.size() == 1){
            txt = (TextView) findViewById(R.id.am_layTitleSingle);
        }else{
            txt = (TextView) findViewById(R.id.am_layTitleMulti);
        }

        if (pref.nickNameDisplayFlag) {
            txt.setText(AppUtils.formatNickname(this,currentAccount.accountName));
        } else {
            txt.setText(currentAccount.getCookieText());
        }
    }

    /**
     * Called with true to run the deferred launch and with false to drop it. Each call first shows
     * at most one queued dialog and returns; only when the queue is empty does a still-pending
     * launch run, saving the collapse setting, updating the stored current account, and either
     * returning a result to the main screen or starting the target.
     */
    public final void processPendingLaunch(boolean finish) {
        if(!finish){
            launchPending = false;
        }
        // Example: with two queued tags and a pending launch, the first two calls with true each
        // show one dialog and the third performs the launch.
        if (pendingFragments.size() > 0){
            showFragment(this, pendingFragments.get(0), "");
            pendingFragments.remove(0);
            return;
        }
        if (!launchPending){
            return;
        }

        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        AppPreferences pref = app.getSettings();

        pref.appMenuOmitted = appMenuOmitted;
        final SharedPreferences.Editor editor = pref.prefs.edit();
        editor.putBoolean("appMenuOmitFlag", pref.appMenuOmitted);
        // commit writes synchronously, so the stored value is in place before the next screen
        // starts.
        editor.commit();

        UrlHelper accountManager = UrlHelper.INSTANCE;
        String currentCookie = null;
        // The stored account's cookie is taken before it may be overwritten below, for the
        // comparison in the main-screen branch.
        AccountStorage stored = accountManager.getInstance(this).getCurrentAccount();
        if (stored != null){
            currentCookie = stored.cookieText;
        }
        boolean cookieChanged = currentAccount.dirty;
        // By operator precedence this reads (dirty and settings target) or main-screen target:
        // every main-screen launch stores currentAccount as current, a settings screen only when
        // the account is marked dirty.
        if (cookieChanged && settingsActivityNames.contains(launchIntent.getComponent().getClassName())
                || launchIntent.getComponent().getClassName().equals(MainActivity.class.getName())){
            accountManager.getInstance(this).setCurrentAccount(currentAccount); // set current account
        }
        // The extra is true when the stored current account's cookie text differs from that of the
        // menu's account.
        if (launchIntent.getComponent().getClassName().equals(AboutApplicationActivity.class.getName())
        || settingsActivityNames.contains(launchIntent.getComponent().getClassName())){
            AccountStorage newAccount = accountManager.getInstance(this).getCurrentAccount();
            launchIntent.putExtra("notChangedAccount",
                    !newAccount.getCookieText().equals(currentAccount.getCookieText()));
        }
        if (launchIntent.getComponent().getClassName().equals(MainActivity.class.getName())) {
            // if the newly selected account is the same with old one, skip initialization
            if(!TextUtils.equals(currentCookie, currentAccount.cookieText)){
                app.debugMode = false;
                openedFromMain = false;
            }
            app.settingsCache = null;
        }
        // Opened from the main screen with the same account: the intent is handed back as the
        // result instead of starting another main screen.
        if (openedFromMain && launchIntent.getComponent().getClassName().equals(MainActivity.class.getName())){
            setResult(RESULT_OK, launchIntent);
        } else {
            startActivity(launchIntent);
        }

        // Turns off the transition animation in both the start and the result case.
        overridePendingTransition(0, 0);
        if (finishAfterLaunch) {
            finish();
        }
        launchPending = false;
    }

    /**
     * Shows a message dialog for the tag, built with pendingTargetAccount and the message. An
     * empty tag does nothing, and a tag already held by the fragment manager is not shown again,
     * so repeated calls do not stack duplicates.
     */
    public final void showFragment(Activity activity, String tag, String message) {
        if (AppUtils.isNullOrEmpty(tag)) {
            return;
        }
        Bundle arguments = buildDialogBundle(activity, tag, pendingTargetAccount, message, false);
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            messageDialog = MessageDialogFragment.newInstance(new FragmentCallback(0, this));
            messageDialog.setArguments(arguments);
            messageDialog.showOrQueue(getSupportFragmentManager(), tag, this);
        }
    }

    /**
     * Shows the exit toast only when exitToastPending is set and the toolbar back button is
     * hidden, then clears the flag so it appears once; if back is visible the flag stays set for a
     * later onResume.
     */
    public final void showExitToastIfNeeded(){
        ImageView back = findViewById(R.id.am_toolBtnBack);
        if (back.getVisibility() != View.VISIBLE && exitToastPending){
            IntentRetryAction action = new IntentRetryAction(getApplicationContext());
            action.message = getApplicationContext().getString(R.string.toast_exit_dpoint);
            action.show(0);
            AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
            logger.logEvent("application", "fa_action", "view_toast");
            logger.logEvent("application", "fa_label", "view_toast_exit_app");
            exitToastPending = false;
        }
    }

    /**
     * Handles a dialog answer by tag. The authentication SDK error opens the cookie-operation
     * error page in the browser on option 2. The two main-account prompts run push-settings
     * authentication on option 0 or fall back to the first account on option 1. Any other tag that
     * has a dialog bundle refreshes the menu and resumes the deferred launch.
     */
    @Override
    public final void onOptionSelected(int optionIndex, String tag) {
        if ("error_authsdk".equals(tag)) {
            if (optionIndex == 2) {
                HostKey key = HostKey.COOKIE_OPERATION_ERROR;
                DeepLinkHandler.openInBrowser(this, (String) UrlTable.webUrls.get(key), "");
            }
        }else if(!"first_login_switch_main".equals(tag)
                && !"main_account_refresh_error".equals(tag)){
            // The option index is not checked here; any answer continues with
            // processPendingLaunch(true).
            if (hasDialogBundle(this, tag)){
                refreshAccountMenu();
                processPendingLaunch(true);
            }
        } else {
            switch(optionIndex){
                case 0:
                    if("first_login_switch_main".equals(tag)){
                        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_setting");
                    }else if("main_account_refresh_error".equals(tag)){
                        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_deadlineerror_setting");
                    }
                    UrlHelper accountManager = UrlHelper.INSTANCE;
                    AccountStorage newAccount = accountManager.getInstance(this).findAccountByKey(pendingTargetAccount);
                    int index = -1;
                    if(newAccount != null){
                        // Stays -1 when no account matches the pending key; otherwise it is the
                        // position in the copied account list.
                        index = accountManager.getInstance(this).getAccountsCopy().indexOf(newAccount);
                    }
                    AnalyticsClient callBack = new AnalyticsClient(this, newAccount, this);
                    // The logging above still happens when an action is already running and this
                    // returns early.
                    if(!tryShowMenuDialog(this)) return;

                    authRequest = new ApiRequest(
                            this,
                            index,
                            ConnectType.CONNECT_AUTH_PUSH_SETTINGS);
                    authRequest.setListener(callBack);
                    authRequest.connect();
                    break;
                case 1:
                    if("first_login_switch_main".equals(tag)){
                        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_cancel");
                    }else if("main_account_refresh_error".equals(tag)){
                        AnalyticsTracker.INSTANCE.logCtAppMenu("ct_app_menu_mainaccount_deadlineerror_cancel");
                    }
                    // Shown directly, not through pendingFragments.
                    showFragment(this, "first_login_switch_error", "");
                    if (accounts != null && accounts.size() > 0){
                        currentAccount = accounts.get(0);
                        updateTitle();
                    }
                    // false clears launchPending, so the deferred launch is dropped and only
                    // queued dialogs can still appear.
                    processPendingLaunch(false);
                    break;
            }
        }
    }

    @Override
    public final void onActivityResult(
            final int requestCode,
            final int resultCode,
            final Intent data) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data);

        // Request 5000 carries a JPKI reply; its data and the applicant info kept from onStart
        // become the result code and rsv0 value passed to the result screen. Other request codes
        // are ignored.
        switch (requestCode) {
            case 5000:
                final AutoResultParam rq = JpkiResultHelper.createResult(
                        data,
                        jpkiResult);

                final Bundle input = new Bundle();
                input.putInt(
                        "result_key",
                        rq.resultCode);
                input.putString(
                        "rsv0_key",
                        rq.rsv0);
                final Intent navi =
                        new Intent(
                                this,
                                MydJpkiResultActivity.class);
                navi.putExtras(input);
                startActivity(navi);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appmenu);
        // Edge-to-edge insets are applied only from API 35.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            applyEdgeToEdge(findViewById(R.id.amroot), getWindow());
        }
        tryShowMenuDialog(this);

        ScreenJsonLoader screenJsonLoader = new ScreenJsonLoader();
        if(screenJsonLoader.loadScreenFile(this, "sc_daccount_login")){
            if (!AppUtils.isNullOrEmpty(screenJsonLoader.json)){
                ScreenJsonLoader.parseJson(ScDaccountLogin.class,screenJsonLoader.json);
            }
        }

        openedFromMain = false;
        if (getIntent() != null) {
            final Intent intentFromMain = getIntent();
            targetAccountId = intentFromMain.getStringExtra("TargetDaccountId");
            openedFromMain = intentFromMain.getBooleanExtra(
                    "OpenModeFromMain",
                    false);
            reloadScreen = intentFromMain.getStringExtra("ReloadGamen");
        }

        // タイトルバー部分の色設定
        final Toolbar toolbar = findViewById(R.id.am_toolbar);
        toolbar.setBackgroundColor(getColor(R.color.toolbar_background_color));
        toolbar.findViewById(R.id.am_toolBtnLayoutMenu).setVisibility(View.VISIBLE);

        // Display 'back' button here
        ImageView back = (ImageView) toolbar.findViewById(R.id.am_toolBtnBack);
        // Back is offered only when opened from the main screen; its visibility later chooses
        // between finish and moving the task back in onKeyDown, and gates the exit toast.
        back.setVisibility(openedFromMain ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new AppMenuClickListener(this, 1));
        LinearLayout selectAccount = (LinearLayout) toolbar.findViewById(R.id.am_toolBtnSelect);
        selectAccount.setVisibility(View.VISIBLE);
        selectAccount.setOnClickListener(new AppMenuClickListener(this, 2));
        LinearLayout refresh = (LinearLayout) toolbar.findViewById(R.id.am_toolBtnRefresh);
        refresh.setVisibility(View.VISIBLE);
        refresh.setOnClickListener(new AppMenuClickListener(this, 3));

        // Read before refreshAccountMenu, which picks the toggle icon from it.
        appMenuOmitted = ((MyDocomoApplication) getApplication()).getSettings().appMenuOmitted;
        refreshAccountMenu();

        findViewById(R.id.am_layMenuTop).setOnClickListener(new AppMenuItemClickListener(this, 3));

        // Menu Settings
        HashMap<Integer, View> menuItems = new HashMap<>();
        HashMap<Integer, ImageView> menuIcons = new HashMap<>();
        HashMap<Integer, TextView> menuText = new HashMap<>();

        menuItems.put(1, findViewById(R.id.am_layMenuItem1));
        menuIcons.put(1, (ImageView) menuItems.get(1).findViewById(R.id.am_layMenuImg1));
        menuText.put(1, (TextView) menuItems.get(1).findViewById(R.id.am_layMenuText1));

        menuItems.put(2, findViewById(R.id.am_layMenuItem2));
        menuIcons.put(2, (ImageView) menuItems.get(2).findViewById(R.id.am_layMenuImg2));
        menuText.put(2, (TextView) menuItems.get(2).findViewById(R.id.am_layMenuText2));

        menuItems.put(3, findViewById(R.id.am_layMenuItem3));
        menuIcons.put(3, (ImageView) menuItems.get(3).findViewById(R.id.am_layMenuImg3));
        menuText.put(3, (TextView) menuItems.get(3).findViewById(R.id.am_layMenuText3));

        menuItems.put(4, findViewById(R.id.am_layMenuItem4));
        menuIcons.put(4, (ImageView) menuItems.get(4).findViewById(R.id.am_layMenuImg4));
        menuText.put(4, (TextView) menuItems.get(4).findViewById(R.id.am_layMenuText4));

        menuItems.put(5, findViewById(R.id.am_layMenuItem5));
        menuIcons.put(5, (ImageView) menuItems.get(5).findViewById(R.id.am_layMenuImg5));
        menuText.put(5, (TextView) menuItems.get(5).findViewById(R.id.am_layMenuText5));

        // Top Menu
        menuIcons.get(1).
                setContentDescription(getResources().getString(R.string.accessibility_appMenu_account));
        menuIcons.get(1).setImageDrawable(getDrawable(R.drawable.common_home));
        menuText.get(1).setText(getResources().
                getString(R.string.appmenu_menuitem_text_1));
        menuItems.get(1).
                setOnClickListener(new AppMenuItemClickListener(this, 4));
        //----------------------------------------------------

        menuIcons.get(2).
                setContentDescription(getResources().getString(R.string.accessibility_appMenu_fee));
        menuIcons.get(2).setImageDrawable(getDrawable(R.drawable.common_notice));
        menuText.get(2).setText(getResources().
                getString(R.string.appmenu_menuitem_text_2));
        menuItems.get(2).
                setOnClickListener(new AppMenuItemClickListener(this, 5));

        // Position of the last configured menu item
        int position = 2;

        // Slot 3 is used only when the tab settings hold a valid device-change link; otherwise
        // position stays 2 and later entries move up.
        ScTabCommon sc = (ScTabCommon) ScreenJsonLoader.loadScreen(AppMenuActivity.this, ScTabCommon.class);
        if (sc != null && sc.getTabCommon() != null && AppUtils.isValidControlPattern(sc.getTabCommon().getDeviceChangeLink())){
            position++;
            menuIcons.get(3).
                    setContentDescription(getResources().getString(R.string.accessibility_appMenu_fee));
            menuIcons.get(3).setImageDrawable(getDrawable(R.drawable.common_tab));
            menuText.get(3).setText(getResources().
                    getString(R.string.appmenu_menuitem_text_3));
            menuItems.get(3).
                    setOnClickListener(new TabCommonClickListener(this, sc));
        }

        ScreenJsonLoader appSettingsLoader = new ScreenJsonLoader();
        ScAppSettings appSettings = null;
        if(appSettingsLoader.loadScreenFile(this, "sc_app_settings")){
            if (!AppUtils.isNullOrEmpty(appSettingsLoader.json))
                appSettings = (ScAppSettings) ScreenJsonLoader.parseJson(ScAppSettings.class,appSettingsLoader.json);
        }

        // The help entry takes the next free slot: 4 if slot 3 was used, else 3.
        if (appSettings != null && appSettings.getAppSettings() != null && AppUtils.isValidControlPattern(appSettings.getAppSettings().getHelpLink())) {
            position++;
            menuIcons.get(position).setContentDescription(getResources().getString(R.string.accessibility_appMenu_help));
            menuIcons.get(position).setImageDrawable(getDrawable(R.drawable.ic_app_setting));
            menuText.get(position).setText(getResources().getString(R.string.appmenu_menuitem_text_4));
            menuItems.get(position).setOnClickListener(new HelpClickListener(this, appSettings));
        }

        // The exit entry always follows the last configured one. Example: with both optional
        // entries it lands in slot 5; with neither it lands in slot 3.
        position++;
        menuIcons.get(position).setContentDescription(getResources().getString(R.string.accessibility_appMenu_exit));
        menuIcons.get(position).setImageDrawable(getDrawable(R.drawable.common_close));
        menuText.get(position).setText(getResources().getString(R.string.appmenu_menuitem_text_6));
        menuItems.get(position).
                setOnClickListener(new AppMenuItemClickListener(this, 0));

        // hide the remaining unused slots
        position++;
        // Leftover slots become INVISIBLE, not GONE, so they keep their space in the layout.
        // Example: with help only, exit sits in slot 4 and slot 5 is hidden.
        while (position <= 5)
            menuItems.get(position++).setVisibility(View.INVISIBLE);
        //-------------------------------------

        TextView connect = findViewById(R.id.am_toggleWIFI);
        connect.setOnClickListener(new AppMenuItemClickListener(this, 2));

        // Ends the dialog shown at the start of onCreate before any reload request opens its own
        // through startAuthenticatedLaunch.
        clearMenuState();

        // A switch on a null String throws, hence the null check.
        if (reloadScreen != null){
            switch (reloadScreen){
                case "past_data":
                    openPastDataScreen();
                    break;
                case "past_fee":
                    openFeeScreen();
                    break;
            }
        }
    }

    @Override
    public final void onDestroy(){
        // Dismisses the request's dialog and clears its listener, then releases the menu dialog
        // and flag before the base class tears down.
        ApiRequest handler = authRequest;
        if (handler != null) {
            handler.dismissDialog();
            authRequest.listener = null;
        }
        clearMenuState();

        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backHandler != null) {
                exitToastPending = true;
                showExitToastIfNeeded();
                return true;
            }
            final ImageView back = findViewById(R.id.am_toolBtnBack);
            if (back.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                moveTaskToBack(true);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
        showExitToastIfNeeded();
        refreshAccountMenu();

        LinearLayout l = findViewById(R.id.am_layNOTICEScrollLL);
        View refreshButton = (LinearLayout) findViewById(R.id.am_toolBtnRefresh);
        l.removeAllViews();

        String maintenanceStr;
        JSONObject jsonObject;
        String noticeStr = null;
        try {
            final Context ctx = getApplicationContext();
            // The file's "notice" value must itself be JSON array text; any read, parse or date
            // failure lands in the catch, which hides the list and shows the refresh button.
            final String jsonData = FileStorage.readFile(ctx, FileKeys.fileKey(4)).content;
            jsonObject = new JSONObject(jsonData);
            noticeStr = jsonObject.getString("notice");

            // show at most three notices that are displayable and already started
            JSONArray jsonArray = new JSONArray(noticeStr);
            int viewCount = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = new JSONObject();
                // Each element is wrapped as an object under "notice" so MaintenanceInfo can parse
                // it like a full document.
                jsonObject.put("notice", jsonArray.get(i));
                maintenanceStr = jsonObject.toString();
                MaintenanceInfo maintenanceInfo = MaintenanceInfo.fromJson(
                        maintenanceStr);
                if (null == maintenanceInfo) {
                    continue;
                }

                MaintenanceInfo.Notice notice = maintenanceInfo.getNotice();
                // A notice is kept only when its display flag starts with '1', its emergency flag
                // is exactly "0", it has a start date, and that date is not in the future.
                if (notice.getDims_Disp_flag().charAt(0) != '1') {
                    continue;
                }
                if (!notice.getDims_Emg_disp_flag().equals("0")) {
                    continue;
                }
                String strStartDate = MaintenanceDataStore.getNoticeDate(notice);
                if (TextUtils.isEmpty(strStartDate)){
                    continue;
                }
                Date now = new Date();
                SimpleDateFormat dateFormat;
                dateFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm",
                        Locale.getDefault());
                // Parsed in the device locale as yyyy-MM-dd HH:mm; a start later than now skips
                // the notice until a later resume.
                Date start = dateFormat.parse(strStartDate);
                if (start == null || now.before(start)) {
                    continue;
                }

                NoticeView view = new NoticeView(this);
                view.bind(notice,false);
                l.addView(view);

                viewCount++;
                // Stops after three shown notices even if more qualify.
                if (viewCount >= 3) {
                    break;
                }
            }

            // With no notice shown, the refresh button replaces the empty list.
            if (viewCount ==0){
                refreshButton.setVisibility(View.VISIBLE);
                l.setVisibility(View.GONE);
            } else {
                refreshButton.setVisibility(View.GONE);
                l.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            refreshButton.setVisibility(View.VISIBLE);
            l.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (MyDocomoApplication.initialized || WebViewFragment.sPendingReturn){
            final Toolbar toolbar = findViewById(R.id.am_toolbar);
            final ImageView back = (ImageView) toolbar.findViewById(R.id.am_toolBtnBack);
            back.setVisibility(View.GONE);
            if (MyDocomoApplication.initialized){
                openedFromMain = false;
            }
            if(WebViewFragment.sPendingReturn){
                WebViewFragment.sPendingReturn = false;
            }
        }
        MyDocomoApplication app = (MyDocomoApplication) getApplicationContext();
        AppPreferences pref = app.getSettings();
        if (pref.jpkiExecuted
                && !(pref.useAppLock && !pref.getAppLock().isEmpty() && app.isExpired())
                ) {
            // Cleared before use, so the result is handled once even when onStart runs again.
            pref.setJpkiExecuted(false);
            // Kept in jpkiResult for a later onActivityResult with request 5000.
            jpkiResult = JpkiResultHelper.createApplicantInfo(
                    this,
                    pref.jpkiRequestUrl);
            ReAgreeTermsOfUseActivity.launchIfRequired(this);
            // With no items nothing is shown; otherwise the result is built without reply data.
            if (!jpkiResult.items.isEmpty()) {
                AutoResultParam rslt = JpkiResultHelper.createResult(
                        null,
                        jpkiResult);
                Bundle input = new Bundle();
                input.putInt(
                        "result_key",
                        rslt.resultCode);
                input.putString(
                        "rsv0_key",
                        rslt.rsv0);
                Intent navi = new Intent(this, MydJpkiResultActivity.class);
                navi.putExtras(input);
                startActivity(navi);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The terms re-agreement check runs again on every focus gain, including a return from a
        // dialog or another screen.
        if (hasFocus) {
            ReAgreeTermsOfUseActivity.launchIfRequired(getApplicationContext());
        }
    }
}
