/*
 * Builds and runs the app settings screen. onCreateView inflates the layout and reads the screen
 * JSON into appSettings. It then looks up each row and switch, sets its starting state from the
 * settings object fetched in onCreate, and attaches numbered listener objects that call back into
 * this fragment. The update methods recompute row visibility and enabled state from the current
 * account list, so they can run again after accounts change. onAttach must run before the others
 * because it stores the host, and onCreate must run before onCreateView because it loads
 * appSettingsModel. The running request and the last dialog are kept in fields so onDetach can
 * close the request's dialog and unhook its listener.
 */
package account.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import api.ConnectType;
import app.autoupdate.WidgetAutoUpdateHelper;
import app.dispatch2.TaggedCallback;
import app.prefs.AppPreferences;
import app.task.AccountSwitchCallback;
import app.ui.ActionClickListener;
import app.ui.ActionClickListener2;
import app.ui.FragmentCallback;
import app.ui.MainClickListener;
import app.util2.AppUtils;
import app.widget.ApiRequest;
import app.widget.AccountManager;
import app.widget.UrlHelper;
import app.widget.DeepLinkHandler;
import app.widget.AnalyticsTracker;
import enums.ErrorMapper;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;
import jp.co.ixvano.mydocomo.gson.ScAppSettings;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ScreenJsonLoader;

/**
 * アプリ設定画面。
 */
public class AppSettingsFragment extends Fragment implements SettingsCallback {
    //画面遷移のフラグ
    public boolean showPassCodeSetting = false;
    /**
     * Read once from the fragment arguments in onCreate, like the pass-code flag, and used only at
     * the end of onCreateView to pick a colour scheme.
     */
    public boolean showAccountList = false;
    /**
     * Settings object the application returns in onCreate; the switches read their starting state
     * from it and updateNickname writes the nickname flag back to it.
     */
    public AppPreferences appSettingsModel;
    //スイッチボタン
    public SwitchCompat nicknameSwitch;
    public SwitchCompat passCodeSwitch;
    public SwitchCompat notificationSwitch;
    public SwitchCompat biometricSwitch;
    /**
     * Last dialog created by showDialog, replaced on every call.
     */
    public MessageDialogFragment connectDialog;
    public AppSettingsActivity settingsActivity;
    /**
     * Set in onAttach only when the host implements BatteryOptimizationHelper; updateColorMode
     * does nothing while it is null.
     */
    public BatteryOptimizationHelper listener;
    /**
     * Stays null when the screen file fails to load or is empty, and the help and website rows are
     * then hidden.
     */
    public ScAppSettings appSettings;
    //行選択をする要素
    public View switchAccountRow;
    public View logoutRow;
    public View passCodeRow;
    //パスコードのステータス
    public TextView passCodeStatus;
    public TextView biometricStatus;
    public TextView nicknameLabel;
    public TextView accountCountText;
    public TextView titleText;
    public TextView accountCountLabel;
    public View accountListRow;
    public LinearLayout nicknameRow;
    public View accountRow;
    /**
     * Not refreshed after onCreate, so it keeps the value from creation time even if the stored
     * setting changes later.
     */
    public boolean pushEnabledAtCreate;
    /**
     * The push state a tap on the push switch asks for: the opposite of the stored setting.
     */
    public boolean notificationEnabled;
    /**
     * Most recent request started by connect; onDetach closes its dialog and clears its listener.
     */
    public ApiRequest connectTask = null;
    //画面表示イベントの送信済みフラグ(一度だけ送信)
    public boolean analyticsSent = false;

    /**
     * Registered in a field initializer because AndroidX allows registerForActivityResult only
     * before the fragment is created; the permission result goes to an AccountSwitchCallback built
     * with this fragment.
     */
    public final ActivityResultLauncher dialogLauncher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(),
            new AccountSwitchCallback(6, this)
    );

    /**
     * Receives the Boolean result of a cookie-clearing call and updates this fragment's login
     * buttons.
     */
    public final CookieClearCallback cookieCallback = new CookieClearCallback(this);

    /**
     * rootView must contain all three views, otherwise findViewById returns null and the calls
     * below throw.
     */
    public static void showLoginButtons(final View rootView) {
        final View loginButtonLayout = rootView.findViewById(R.id.layout_login_buttons);
        final Button loginButton = rootView.findViewById(R.id.button_login);
        final Button logoutButton = rootView.findViewById(R.id.button_logout);
        loginButtonLayout.setEnabled(true);
        loginButton.setEnabled(true);
        loginButton.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.GONE);
    }

    /**
     * Mirror of showLoginButtons: disables the area and the login button, hides the login button
     * and shows the logout button.
     */
    public static void hideLoginButtons(final View rootView) {
        final View loginButtonLayout = rootView.findViewById(R.id.layout_login_buttons);
        final Button loginButton = rootView.findViewById(R.id.button_login);
        final Button logoutButton = rootView.findViewById(R.id.button_logout);
        loginButtonLayout.setEnabled(false);
        loginButton.setEnabled(false);
        loginButton.setVisibility(View.GONE);
        logoutButton.setVisibility(View.VISIBLE);
    }

    /**
     * 回線切り替えメニューの表示状態を更新
     */
    public final void updateSwitchAccountVisibility() {
        // Shown only with two or more accounts, so a single account hides the row; with no
        // activity attached the row is hidden without reading the account list.
        switchAccountRow.setVisibility(getActivity() != null&& AccountManager.factory.getInstance(getActivity()).getAccountsCopy().size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * パスコード設定のタイトルを設定
     */
    public final void updateTitle() {
        final int text = appSettingsModel.useAppLock
                ? R.string.app_settings_set_pass_code
                : R.string.app_settings_setup_pass_code;
        titleText.setText(text);
    }

    /**
     * Can run again after the account list changes; the two listeners are created anew on every
     * call.
     */
    public final void updateNickname() {
        // 複数回線ニックネーム表示設定
        if (getActivity() != null && appSettingsModel != null) {
            UrlHelper factory = AccountManager.factory;
            // No accounts hides the whole row; otherwise the row shows, and the switch stays
            // enabled unless several accounts share a group.
            if (factory.getInstance(getActivity()).getAccountsCopy().isEmpty()) {
                // アカウントがない場合は非表示
                nicknameRow.setVisibility(View.GONE);
            } else {
                nicknameRow.setVisibility(View.VISIBLE);
                if (factory.getInstance(getActivity()).hasMultipleAccountsInGroup()) {
                    nicknameSwitch.setEnabled(false);
                    nicknameLabel.setEnabled(false);
                    // The stored flag is forced off before the switch is set below, so the switch
                    // then shows it off; the analytics event is logged on every such call.
                    appSettingsModel.setNickNameDisplayFlag(false);

                    AnalyticsTracker.INSTANCE.logEvent("application", "fa_label",
                            AppUtils.normalizeAndJoin("view_app_setting_nickname_inactive"));
                } else {
                    nicknameSwitch.setEnabled(true);
                    nicknameLabel.setEnabled(true);
                }
            }
            // On the first call no checked-change listener is attached yet, so this fires none; on
            // later calls the listener from the previous call is still attached and sees this
            // change.
            nicknameSwitch.setChecked(appSettingsModel.nickNameDisplayFlag);
        }
        // Listeners are attached even when there is no activity or settings object, so the row
        // still responds to taps.
        SettingsCheckedChangeListener listener = new SettingsCheckedChangeListener(
                this, 1);
        nicknameSwitch.setOnCheckedChangeListener(listener);
        GeneralSettingsClickListener passCodeClickListener = new GeneralSettingsClickListener(
                this, 4);
        nicknameRow.setOnClickListener(passCodeClickListener);
    }

    public final void updateAccountRow() {
        // Visible with at least one account; updateAccountList applies the same rule to the
        // account list row.
        accountRow.setVisibility(getActivity() != null &&
                !AccountManager.factory.getInstance(getActivity()).getAccountsCopy().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void updateAccountList() {
        accountListRow.setVisibility(getActivity() != null &&
                !AccountManager.factory.getInstance(getActivity()).getAccountsCopy().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes colours only in tablet layout; on phones every call returns at once.
     */
    public final void applyColorScheme(int colorMode) {
        if (!AppUtils.isTabletLayout(getContext())) {
            // タブレット表示以外は何もしない
            return;
        }
        // Only an index of 0 or 5 changes colours; any other index leaves every view as it is.
        int index = ErrorMapper.ordinal(colorMode);
        if (index != 0) {
            if (index == 5) {
                passCodeRow.setBackgroundColor(getContext().getColor(R.color.background));
                logoutRow.setBackgroundColor(getContext().getColor(R.color.account));
                accountCountText.setTextColor(getContext().getColor(R.color.background));
                accountCountLabel.setTextColor(getContext().getColor(R.color.background));
            }
        } else {
            passCodeRow.setBackgroundColor(getContext().getColor(R.color.account));
            logoutRow.setBackgroundColor(getContext().getColor(R.color.background));
            passCodeStatus.setTextColor(getContext().getColor(R.color.background));
        }
    }

    /**
     * The cast holds because onAttach already casts the same context to AppSettingsActivity; the
     * menu item goes to the activity first, then the rows are recoloured.
     */
    public static void updateColorMode(AppSettingsFragment appSettingsFragment, int menuItem) {
        BatteryOptimizationHelper listener = appSettingsFragment.listener;
        if (listener != null) {
            ((AppSettingsActivity) listener).openMenuItem(menuItem);
            appSettingsFragment.applyColorScheme(menuItem);
        }
    }

    /**
     * ダイアログ表示
     */
    public final void showDialog(final String tag) {
        // A null or empty tag, or any tag other than the two handled below, returns without
        // creating a dialog.
        if (AppUtils.isNullOrEmpty(tag)) {
            return;
        }
        Bundle bundle = new Bundle();
        if (!tag.equals("dialog_tag_location_permission")) {
            if (!tag.equals("ignore_battery_optimizations")) {
                return;
            }
            // バッテリー最適化
            WidgetAutoUpdateHelper.fillBatteryDialogBundle(getContext(), bundle);
        } else {
            // 位置情報パーミッション
            settingsActivity.fillAppInfoDialogArgs(bundle);
        }

        // Each call creates a new dialog and overwrites connectDialog; showOrQueue gets the parent
        // fragment manager and the tag.
        this.connectDialog = MessageDialogFragment.newInstance(new FragmentCallback(10, this));
        this.connectDialog.setArguments(bundle);
        this.connectDialog.showOrQueue(getParentFragmentManager(), tag, getActivity());
    }

    /**
     * Starts an authenticated connection for changing push settings, made for the stored push
     * account.
     */
    public final void connect() {
        if (getActivity() == null) {
            return;
        }

        UrlHelper factory = AccountManager.factory;
        // Stays -1 when no stored account matches pushAccountId; otherwise it is that account's
        // position in a copy of the list, e.g. 1 for the second account.
        int selectedAccount = -1;
        AccountStorage account = factory.getInstance(getActivity()).findAccountById(appSettingsModel.pushAccountId);
        if (account != null) {
            selectedAccount = factory.getInstance(getActivity()).getAccountsCopy().indexOf(account);
        }
        // Kept in connectTask so onDetach can close its dialog and detach the callback.
        connectTask = new ApiRequest(getActivity(), selectedAccount, ConnectType.CONNECT_AUTH_PUSH_SETTINGS_ONESELF_CHANGE);
        connectTask.setListener(new TaggedCallback(22, this));
        connectTask.connect();
    }

    // region Lifecycle
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an AppSettingsActivity, or this cast throws ClassCastException during
        // attach.
        this.settingsActivity = (AppSettingsActivity) context;

        if (context instanceof BatteryOptimizationHelper) {
            this.listener = (BatteryOptimizationHelper) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments or missing keys leave both flags false.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            showPassCodeSetting = bundle.getBoolean("bundle_key_show_pass_code_setting", false);
            showAccountList = bundle.getBoolean("bundle_key_show_account_list", false);
        }
        // The application context must be the app's own Application subclass, or this cast throws.
        final MyDocomoApplication app = (MyDocomoApplication) getContext().getApplicationContext();
        appSettingsModel = app.getSettings();

        // プッシュ表示設定をメンバー変数に保持
        this.pushEnabledAtCreate = appSettingsModel.pushEnabled;
    }
    // endregion

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // appSettings is assigned only when the file loads and yields non-empty JSON; otherwise it
        // keeps its current value, which is null on a new fragment.
        final ScreenJsonLoader appSettingsLoader = new ScreenJsonLoader();
        if (appSettingsLoader.loadScreenFile(getContext(), "sc_app_settings") &&
                !AppUtils.isNullOrEmpty(appSettingsLoader.json)) {
            this.appSettings = (ScAppSettings) ScreenJsonLoader.parseJson(ScAppSettings.class, appSettingsLoader.json);
        }

        final View viewAppSetting = inflater.inflate(R.layout.fragment_app_setting, container, false);

        final View titleBar = viewAppSetting.findViewById(R.id.titlebar);
        titleBar.setBackgroundColor(getContext().getColor(R.color.dialog_bg_color));
        titleBar.findViewById(R.id.logo).setVisibility(View.VISIBLE);
        TextView title = titleBar.findViewById(R.id.title);
        title.setText(R.string.app_settings_title);
        title.setVisibility(View.VISIBLE);
        ImageButton titleButton = titleBar.findViewById(R.id.btnBack);
        titleButton.setVisibility(View.VISIBLE);
        final GeneralSettingsClickListener backButtonClickListener = new GeneralSettingsClickListener(
                this, 2);
        titleButton.setOnClickListener(backButtonClickListener);

        passCodeRow = viewAppSetting.findViewById(R.id.row_pass_code);
        passCodeStatus = viewAppSetting
                .findViewById(R.id.text_pass_code_status);

        GeneralSettingsClickListener passCodeClickListener = new GeneralSettingsClickListener(
                this, 3);
        passCodeRow.setOnClickListener(passCodeClickListener);

        // 複数回線ニックネーム表示設定
        nicknameRow = viewAppSetting
                .findViewById(R.id.Layout_nickname_switch);
        nicknameSwitch = viewAppSetting
                .findViewById(R.id.nickname_switch);
        nicknameLabel = viewAppSetting
                .findViewById(R.id.nickname_description);
        // Called only after the three nickname views are looked up, because it reads and
        // configures them.
        updateNickname();

        // アカウント設定
        accountRow = viewAppSetting.findViewById(R.id.row_account_settings);
        updateAccountRow();

        passCodeSwitch = viewAppSetting
                .findViewById(R.id.data_collection_switch);
        if (appSettingsModel != null) {
            this.passCodeSwitch.setChecked(appSettingsModel.pushEnabled);
        }
        // One listener instance serves both the switch and the surrounding layout, so a tap on
        // either takes the same path.
        final View.OnClickListener notificationSwitchListener = new GeneralSettingsClickListener(this, 5);
        this.passCodeSwitch.setOnClickListener(notificationSwitchListener);
        viewAppSetting.findViewById(R.id.layout_dataCollectionPlus)
                .setOnClickListener(notificationSwitchListener);

        biometricSwitch = viewAppSetting
                .findViewById(R.id.biometric_switch);
        biometricStatus = viewAppSetting
                .findViewById(R.id.text_biometric_status);
        // The switch shows the stored usage-status flag but is enabled only while push is on; with
        // push off it keeps its checked state but is greyed out, together with its status text.
        boolean disable = appSettingsModel.disableUsageStatusPush();
        biometricSwitch.setChecked(disable);
        biometricSwitch.setEnabled(appSettingsModel.pushEnabled);
        biometricStatus.setEnabled(appSettingsModel.pushEnabled);
        SettingsCheckedChangeListener biometricSwitchListener = new SettingsCheckedChangeListener(
                this, 2);
        biometricSwitch.setOnCheckedChangeListener(biometricSwitchListener);
        GeneralSettingsClickListener biometricClickListener = new GeneralSettingsClickListener(
                this, 6);
        viewAppSetting.findViewById(R.id.row_biometric).setOnClickListener(biometricClickListener);
        // ログインボタン
        boolean showConnect = !CookieManager.getInstance().hasCookies();

        // With no cookies and the application marked initialized, the login button is hidden and
        // logout shown; any other case, such as cookies being present, shows the login button.
        if (showConnect && MyDocomoApplication.initialized) {
            hideLoginButtons(viewAppSetting);
        } else {
            showLoginButtons(viewAppSetting);
        }

        viewAppSetting.findViewById(R.id.layout_login_buttons).setOnClickListener(new ActionClickListener(this, 7, viewAppSetting));

        // Looked up before updateSwitchAccountVisibility, which dereferences it.
        switchAccountRow = viewAppSetting.findViewById(R.id.row_account_switch);
        updateSwitchAccountVisibility();

        logoutRow = viewAppSetting.findViewById(R.id.row_logout);
        logoutRow.setOnClickListener(new GeneralSettingsClickListener(
                this, 0));

        titleText = viewAppSetting
                .findViewById(R.id.text_pass_code_title);
        updateTitle();
        accountCountText = viewAppSetting
                .findViewById(R.id.text_account_count);
        accountCountLabel = viewAppSetting
                .findViewById(R.id.text_pass_code_title);

        accountListRow = viewAppSetting.findViewById(R.id.row_account_list);
        updateAccountList();

        final SwitchCompat autoUpdateSwitch = viewAppSetting
                .findViewById(R.id.auto_update_switch);
        if (appSettingsModel != null) {
            autoUpdateSwitch.setChecked(appSettingsModel.widgetRoamingAutoUpdate);
        }
        SettingsCheckedChangeListener autoUpdateSwitchListener = new SettingsCheckedChangeListener(
                this, 0);
        autoUpdateSwitch
                .setOnCheckedChangeListener(autoUpdateSwitchListener);
        viewAppSetting.findViewById(R.id.row_auto_update)
                .setOnClickListener(new ActionClickListener2(13, autoUpdateSwitch));

        // ヘルプ
        final View rowHelp = viewAppSetting
                .findViewById(R.id.row_help);
        // Hidden when the screen JSON is missing, has no app settings section, or its help link
        // fails isValidControlPattern; otherwise the row shows the link title and opens the link
        // on tap.
        if (appSettings == null || appSettings.getAppSettings() == null
                || !AppUtils.isValidControlPattern(appSettings.getAppSettings().getHelpLink())) {
            rowHelp.setVisibility(View.GONE);
        } else {
            ((TextView) rowHelp.findViewById(R.id.text_help))
                    .setText(appSettings.getAppSettings().getHelpLink().getTitle());
            ((ImageView) rowHelp.findViewById(R.id.icon_help_disclosure))
                    .setImageResource(R.drawable.disclosure_indicator_light);
            rowHelp.setOnClickListener(new HelpClickListener(this));
        }

        viewAppSetting.findViewById(R.id.row_terms_of_service)
                .setOnClickListener(new GeneralSettingsClickListener(this, 1));

        // Webサイトへのリンク
        if (appSettings == null || appSettings.getAppSettings() == null ||
                !AppUtils.isValidControlPattern(appSettings.getAppSettings().getMydocomoWebsiteLink())) {
            viewAppSetting.findViewById(R.id.Layout_mydocomo_website).setVisibility(View.GONE);
        } else {
            ((TextView) viewAppSetting.findViewById(R.id.mydocomo_website_description)).setText(
                    appSettings.getAppSettings().getMydocomoWebsiteLink().getTitle());
            ImageView view = viewAppSetting.findViewById(R.id.mydocomo_website_details);
            // The disclosure icon is light when the link can be opened and dark otherwise; the
            // click listener is attached in both cases.
            if (DeepLinkHandler.canOpenLink(getContext(), "", appSettings.getAppSettings().getMydocomoWebsiteLink().getUrl())) {
                view.setImageResource(R.drawable.disclosure_indicator_light);
            } else {
                view.setImageResource(R.drawable.disclosure_indicator_dark);
            }
            // Attached only in this branch, so WebsiteLinkClickListener can rely on appSettings
            // and the website link being present.
            viewAppSetting.findViewById(R.id.mydocomo_website_switch).setOnClickListener(new WebsiteLinkClickListener(this));
        }
        // Below API 28 notificationSwitch is never assigned and stays null, so any code using it
        // must allow for that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // API 28 未満は、非表示
            viewAppSetting.findViewById(R.id.row_notification).setVisibility(View.GONE);
        } else {
            notificationSwitch = viewAppSetting.findViewById(R.id.notification_switch);
            if (appSettingsModel != null) {
                notificationSwitch.setChecked(appSettingsModel.measurementOptIn);
            }
            MainClickListener notificationClickListener = new MainClickListener(5, this);
            notificationSwitch.setOnClickListener(notificationClickListener);
            viewAppSetting.findViewById(R.id.layout_appSetting_notification)
                    .setOnClickListener(notificationClickListener);
        }


        // applyColorScheme returns early on phones, so on a phone none of these calls changes a
        // colour even when a flag is set; on a tablet scheme 1 is applied whenever the pass-code
        // flag is off.
        if (this.showPassCodeSetting) {
            applyColorScheme(6);
        } else {
            if (this.showAccountList || AppUtils.isTabletLayout(getContext())) {
                applyColorScheme(1);
            }
        }

        return viewAppSetting;
    }

    @Override
    public final void onDetach() {
        // Closes the request's dialog and clears its listener before detaching, so the request no
        // longer holds the callback built around this fragment.
        if (connectTask != null) {
            connectTask.dismissDialog();
            connectTask.listener = null;
        }
        super.onDetach();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!analyticsSent) {
            // フラグメント表示時の画面表示イベント送信
            final String screenName = getClass().getSimpleName();
            // Set before logging and held per fragment instance only: a recreated fragment starts
            // with false and logs the screen again.
            analyticsSent = true;
            AnalyticsTracker.INSTANCE.logScreenView(screenName, null);
        }
    }
}
