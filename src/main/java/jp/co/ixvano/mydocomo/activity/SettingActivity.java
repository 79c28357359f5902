/*
 * Builds the app's settings screen. SettingActivity hosts SettingFragment, a
 * PreferenceFragmentCompat that loads one of two preference XML files depending on the
 * application's maintenanceMode flag. The fragment wires each item to the app's AccountRepository,
 * to SharedPreferences and to CloudStorageService.scheduleUpdate. It reads and writes the
 * activity's public fields (intervalLabels, selectedAccount, preferenceBlocked,
 * roamingUpdateValue, rakusumaUi) through its activity reference, so the activity's onCreate fills
 * them before the fragment transaction is committed. Confirmation dialogs are shown under a string
 * key that doubles as the fragment tag, and the user's choice comes back through onOptionSelected
 * with the same key. Turning the push switch starts authentication through AppSession with a
 * SettingConnectCallback, and handleAccountStatus picks which credential dialog opens next.
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvano.android.mydocomo.R;

import androidx.core.content.ContextCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import app.common.PreferenceUtils;
import app.widget.VersionUpHelper;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import internal.app.core.common.activity.SettingConnectCallback;
import internal.app.core.common.activity.SettingPlayServicesDismissListener;
import app.base.core.common.activity.SecurityCodeCallback;
import app.core.common.base.activity.SecurityCodeWithPasswordListener;
import app.core.common.base.dialog.AccountIdDialog;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;
import androidx.preference.PreferenceFragmentCompat;
import account.ui.MessageDialogFragment;
import account.ui.LinkInfo2;
import account.ui.OptionSelectedListener;
import app.core.common.base.dialog.MessageDialog;
import app.core.common.base.dialog.PasswordInputDialog;
import app.core.common.base.dialog.SecurityCodeDialog;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import internal.app.core.common.dialog.TabletFragment;
import internal.app.shared.core.util.AccountIconLoader;
import network.NetworkUtils;
import android.text.TextUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import internal.app.core.common.model.DeviceInfo;
import api.ConnectType;
import lib.app.core.common.session.AppSession;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import internal.app.core.common.util.CarrierState;
import internal.app.core.common.util.CarrierUtils;
import app.widget.DeepLinkHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.service.CloudStorageService;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;
import jp.co.ixvano.mydocomo.view.SpannableListPreference;

/**
 * アプリの設定画面を提供するActivity
 */
public class SettingActivity extends BaseMainActivity implements View.OnClickListener,
        OptionSelectedListener,
        TabletFragment.AuthAccountListener {

    /** 自動更新間隔の値と表示名の対応 */
    public HashMap<String, String> intervalLabels = new HashMap<String, String>();
    /** ローミング時自動更新の有無 */
    public boolean roamingAutoUpdate = true;

    /** 選択しているアカウント情報 */
    public AccountStorage selectedAccount;

    /** 通信状態監視用のCallback */
    public AppSession.AuthListener connectionCallback;
    /** 通信状態監視用のセッション */
    public AppSession connectionManager;
    /** プッシュ通知アカウントの変更中はtrue */
    public boolean pushAccountChanging = false;

    /** セキュリティコード入力時に渡す種別 */
    public int securityCodeType = 0;
    /** 認証時のエラーコード */
    public int authErrorCode = 0;
    /** 入力エラー用ダイアログに表示するメッセージのリソースID */
    public int accountErrorStringRes;

    /** ローミング時自動更新の設定値 */
    public String roamingUpdateValue;

    /** 設定操作をブロックしている間、true */
    public boolean preferenceBlocked = false;
    /** 楽スマUIを利用する設定の場合にtrue */
    public boolean rakusumaUi = false;

    /**
     * Activity生成時の処理
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first. When PreferenceUtils.shouldRedirect is true the method
        // returns before any layout, fragment or analytics work, so every field keeps its initial
        // value on that path.
        super.onCreate(savedInstanceState);
        if (PreferenceUtils.shouldRedirect(this)) {
            return;
        }
        // レイアウトを適用
        setContentView(R.layout.activity_preference);

        // ツールバータイトル表示設定
        findViewById(R.id.cToolbar_ViewGroup).setVisibility(View.VISIBLE);
        // The toolbar views are used without null checks, so the activity_preference layout must
        // contain cToolbar_ViewGroup, cToolbar_CenterTitle and cToolbar_Prev.
        TextView mTitleView = (TextView) findViewById(R.id.cToolbar_CenterTitle);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setText(R.string.setting_top_title);

        ImageView prevView = (ImageView) findViewById(R.id.cToolbar_Prev);
        prevView.setVisibility(View.VISIBLE);
        // This activity is the click listener, so a tap on the back arrow reaches onClick, which
        // calls finish() and, through the finish override, releases any tablet fragment.
        prevView.setOnClickListener(this);

        // インテントからローミング時自動更新の設定を読み込み(デフォルトはfalse)
        if(getIntent() != null){
            // The intent extra alone sets roamingAutoUpdate, and a missing extra or a null intent
            // yields false. The field initializer true therefore never survives onCreate past the
            // redirect check. onOptionSelected reads this flag to decide whether a confirmed
            // roaming change also calls AppSession.restartAutoUpdate.
            roamingAutoUpdate = getIntent().getBooleanExtra("roamingAutoUpdate", false);
        }else{
            roamingAutoUpdate = false;
        }

        // 自動更新間隔の設定項目を作成
        String[] entries;
        String[] values;
        // The same static maintenanceMode flag also picks the preference XML in
        // onCreatePreferences and the fallback list index in updateAutoUpdateSummary. The two
        // array pairs have to line up with the matching XML for those indexes to point at the
        // right entries.
        if(MyDocomoApplication.maintenanceMode){
            entries = getResources().getStringArray(R.array.maintenance_auto_update_interval_entries);
            values = getResources().getStringArray(R.array.maintenance_auto_update_interval_values);
        }else{
            entries = getResources().getStringArray(R.array.auto_update_interval_entries);
            values = getResources().getStringArray(R.array.auto_update_interval_values);
        }
        // Builds a value-to-label map by pairing the arrays index by index. For entries {A, B} and
        // values {x, y} the map holds x→A and y→B. A duplicate value keeps the later label. Extra
        // values beyond entries.length are ignored, while a values array shorter than entries
        // throws ArrayIndexOutOfBoundsException. updateAutoUpdateSummary looks labels up by the
        // stored preference string.
        for (int i = 0; i < entries.length; i++) {
            intervalLabels.put(values[i], entries[i]);
        }

        MyDocomoApplication myDocomoApp = (MyDocomoApplication) getApplication();
        AccountRepository accountRepository = myDocomoApp.getRepository();
        // 選択中のアカウント情報を取得、未選択時はデフォルトのアカウントを選択中のアカウントとして保持する
        if(accountRepository.selectedAccountId == 0L){
            selectedAccount = accountRepository.getCurrentAccount();

            if(selectedAccount != null){
                accountRepository.setSelectedAccountId(selectedAccount.rowId);
            }
        }else{
            // 選択中アカウント情報を保持
            selectedAccount = accountRepository.findAccount(accountRepository.selectedAccountId);
        }
        // アカウント追加モードで起動された場合はアカウント一覧を開く
        Intent intent = getIntent();
        if (intent != null) {
            final String accountLaunchMode = intent.getStringExtra("account_launcher_mode");
            // The savedInstanceState == null test opens the account list only on the first
            // creation, not when the activity is recreated with saved state. The launch-mode extra
            // is forwarded so AccountListActivity starts in the same add-account mode.
            if (savedInstanceState == null && "mode_add_account".equals(accountLaunchMode)) {
                Intent carrierAuthIntent = new Intent(this, AccountListActivity.class);
                carrierAuthIntent.putExtra("account_launcher_mode", "mode_add_account");
                startActivity(carrierAuthIntent);
            }
        }

        // フラグメントを追加
        SettingFragment fragment = new SettingFragment();
        FragmentManager manager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        // replace() puts a new SettingFragment into root_preference_fragment on every onCreate,
        // including recreation. commit() is asynchronous, so the fragment's onAttach and onCreate
        // run after this method has finished filling intervalLabels and selectedAccount.
        transaction.replace(R.id.root_preference_fragment, fragment, null);
        transaction.commit();


        // Preference clicks start unblocked. onActivityResult sets the flag to true after a
        // successful unlock (request 201) and clears it again when the passcode screen returns
        // (request 203).
        preferenceBlocked = false;

        // Analytics
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // The event and the screen name are sent only when Firebase is present.
        if (analyticsTracker.firebaseAnalytics != null) {
            // logEvent takes a category, an action and a label. setCurrentScreen then tags this
            // activity with the screen name "DrawerScreen/setting" on the FirebaseAnalytics
            // instance held by the tracker.
            analyticsTracker.logEvent("Application", "DrawerScreen", "setting");
            FirebaseAnalytics fa = analyticsTracker.firebaseAnalytics;
            if (fa != null) {
                fa.setCurrentScreen(this,"DrawerScreen/setting", null);
            }
        }
    }

    /**
     * Activity破棄時の処理
     *
     */
    @Override
    public void onDestroy(){
        // connectionManager and connectionCallback are set together in startAuthentication.
        // connectionManager is null when no authentication was started, in which case removal is
        // skipped. The password on the in-memory selected account is then overwritten with an
        // empty string.
        super.onDestroy();
        // 認証コールバックの解除
        if(connectionManager != null){
            connectionManager.removeListener(connectionCallback);
        }

        if (selectedAccount != null) {
            selectedAccount.password = "";
        }
    }

    /**
     * 接続中の処理がキャンセルされたときの処理
     */
    @Override
    public void onConnectionCanceled() {
        // pushAccountChanging中でない場合は何もしない
        if (!pushAccountChanging) {
            // When pushAccountChanging is false the override returns without calling super, so the
            // base class's cancel handling is skipped as well. When it is true, the base handling
            // runs, the push-account failure dialog is shown and the flag is cleared.
            return;
        }
        super.onConnectionCanceled();
        showConfirmDialog("fail_change_push_account");
        pushAccountChanging = false;
    }

    /**
     * 画面終了処理
     */
    @Override
    public void finish() {
        // "tablet_fragment" is the tag that handleAppLockChange passes to showOrQueue. A tablet
        // dialog still attached when the screen closes is released before the base finish runs.
        TabletFragment tablet = (TabletFragment) getSupportFragmentManager().findFragmentByTag("tablet_fragment");
        if(tablet != null){
            tablet.release();
        }
        super.finish();
    }

    /**
     * 設定項目を表示するFragment
     */
    public static class SettingFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
        /** ローミング時の自動更新設定 */
        public ListPreference roamingPref;
        /** 自動データ更新設定 / リロード間隔設定 */
        public SpannableListPreference autoUpdateIntervalPref;
        /** ローミング中の自動更新スイッチ */
        public SwitchPreferenceCompat roamingSwitchPref;
        /** 完了通知スイッチ */
        public SwitchPreferenceCompat noticeCompletePref;
        /** 起動時の自動更新機能を利用する */
        public SwitchPreferenceCompat startUpdateSwitch;
        /** プッシュ通知機能 */
        public SwitchPreferenceCompat pushSwitchPref;
        /** プッシュ通知アカウント設定 */
        public PreferenceScreen pushSettingPref;
        /**
         * The "noticeOptionSetting" screen. updateNoticeColors rewrites its title and summary
         * colors, its enabled state and its click listener every time push or completion-notice
         * settings change.
         */
        public PreferenceScreen noticeOptionPref;
        /**
         * 楽スマUI
         */
        public SwitchPreferenceCompat rakusumaSwitchPref;
        /**
         * パスコードロック変更
         */
        public Preference changeLockCodePref;

        /**
         * The top-card item. onCreate hides it while CarrierUtils.isRakusumaMode is true and shows
         * it otherwise.
         */
        public Preference topCardPref;

        // パスコードロック設定
        public boolean useAppLock = false;

        /**
         * The hosting SettingActivity, assigned in onAttach. The fragment reads intervalLabels and
         * preferenceBlocked from it and writes selectedAccount, roamingUpdateValue and rakusumaUi
         * into it.
         */
        public SettingActivity activity = null;

        /**
         * Set by handleAppLockChange on tablet layouts. Its ResultCallback clears the field only
         * when the finishing dialog is this same instance, and onResume hands the current host
         * activity to it each time the fragment resumes.
         */
        public TabletFragment tabletFragment;

        /**
         * The title part of the roaming summary, meaning the text before the first line break.
         * applyRoamingUpdate recomputes it on every call.
         */
        public String roamingValue = "";

        /**
         * Both onAttach overloads accept only a SettingActivity host and throw RuntimeException
         * for any other host. The androidx Fragment.onAttach(Context) calls this Activity overload
         * when the host has an activity, so both paths assign the same reference.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // バインドされるActivityがSettingActivity以外の場合は例外
            if (activity instanceof SettingActivity) {
                this.activity = (SettingActivity) activity;
            } else {
                throw new RuntimeException("Call from external class only");
            }
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            if(context instanceof SettingActivity) {
                activity = (SettingActivity)context;
            } else {
                throw new RuntimeException("Call from external class only");
            }
        }

        /**
         * PreferenceFragmentCompat calls this from inside its own onCreate. The hierarchy is
         * therefore inflated before super.onCreate returns in SettingFragment.onCreate, which is
         * why that method can call findPreference right after it. rootKey is passed through
         * unchanged.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // maintenance_settings must define whenRoamingAutoUpdatePref, which onCreate looks up only in
            // maintenance mode. Both files must define every other key that onCreate casts.
            int resid;
            /** リソース情報からpreferenceに読み込みを行う */
            if (MyDocomoApplication.maintenanceMode) {
                // 検証用のPreferenceを読み込み
                resid = com.ixvano.android.mydocomo.R.xml.maintenance_settings;
            } else {
                resid = com.ixvano.android.mydocomo.R.xml.settings;
            }
            setPreferencesFromResource(resid, rootKey);
        }

        /**
         * Wires every item after super.onCreate has inflated the hierarchy. Each findPreference
         * result is cast and used without a null check, so every key looked up here must exist in
         * the XML loaded for the current mode. Initial checked states come from AccountRepository
         * fields rather than from each item's own persisted value.
         */
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            // 親の処理を実行
            super.onCreate(savedInstanceState);

            // roamingPref is assigned only in maintenance mode. The whenRoamingAutoUpdate and
            // whenRoamingAutoUpdatePref branches of onPreferenceChange read roamingPref.getValue(), so those keys are only
            // expected in that mode.
            if (MyDocomoApplication.maintenanceMode) {
                roamingPref = (ListPreference) findPreference("whenRoamingAutoUpdatePref");
                roamingPref.setOnPreferenceChangeListener(this);
                // In maintenance mode the stored list value is applied on each creation.
                // applyRoamingUpdate rewrites the summary, saves the value with commit and
                // schedules a cloud update before the screen is shown.
                applyRoamingUpdate(roamingPref.getValue());
            }

            getPreferenceManager().getSharedPreferences();
            autoUpdateIntervalPref = (SpannableListPreference) findPreference("autoUpdateInterval");

            // The summary is reset to the plain resource text before updateAutoUpdateSummary runs,
            // because that method takes the text before the first line break of the current
            // summary as its title. Without the reset, a summary restored with extra lines would
            // still yield only its first line, but the title must exist in the first place.
            autoUpdateIntervalPref.setSummary(autoUpdateIntervalPref.getContext().getString(com.ixvano.android.mydocomo.R.string.setting_data_auto_update_summary));
            updateAutoUpdateSummary();
            // The same fragment is the change listener for the list and for every switch, so
            // onPreferenceChange tells them apart by key.
            autoUpdateIntervalPref.setOnPreferenceChangeListener(this);
            // 「ローミング中に連携」
            roamingSwitchPref = (SwitchPreferenceCompat) findPreference("whenRoamingAutoUpdateSwitch");
            MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
            AccountRepository accountRepository = myDocomoApp.getRepository();

            // saveRoamingSwitch writes "whenRoamingAutoUpdateSwitch" into the shared preferences,
            // and onSharedPreferenceChanged then calls reload on the repository, which is how
            // isRoamingAutoUpdate picks up the new value the next time this screen is built.
            roamingSwitchPref.setChecked(accountRepository.isRoamingAutoUpdate());
            roamingSwitchPref.setOnPreferenceChangeListener(this);
            // プッシュ通知
            pushSwitchPref = (SwitchPreferenceCompat) findPreference("pushSettingSwitch");
            // pushEnabled drives both the switch's checked state and whether the push account list
            // item below can be tapped. updatePushAccountView later syncs both from the repository
            // again.
            pushSwitchPref.setChecked(accountRepository.pushEnabled);
            pushSwitchPref.setOnPreferenceChangeListener(this);

            // プッシュ通知アカウント一覧設定
            pushSettingPref = (PreferenceScreen) findPreference("pushSettingPref");
            pushSettingPref.setEnabled(accountRepository.pushEnabled);

            // 通知オプション設定
            noticeOptionPref = (PreferenceScreen) findPreference("noticeOptionSetting");
            // The notice option item is enabled when push is on or when completion notices are on.
            // With both off it is greyed out and loses its click listener.
            updateNoticeColors(accountRepository.pushEnabled, accountRepository.noticeComplete);
            pushSettingPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Each click handler on this screen follows the same order. It returns false
                    // while preferenceBlocked is set, which lasts from the unlock result until the
                    // passcode screen returns, then returns false when NetworkUtils.isOffline
                    // reports no connection, and only then starts the next screen.
                    if (activity != null &&activity.preferenceBlocked) {
                        return false;
                    }
                    // 接続が有効でない場合はなにもしない
                    if(NetworkUtils.isOffline(getContext(), true)){
                        return false;
                    }
                    // Intentを生成する
                    Intent intent = new Intent(getContext(), PushAccountListActivity.class);
                    // プッシュアカウントリスト設定呼び出し
                    startActivity(intent);
                    // Returning false tells androidx the click was not consumed, so its default
                    // handling, such as a fragment or intent declared on the item, still runs
                    // after the activity is started.
                    return false;
                }
            });

            // 起動時の自動更新設定
            startUpdateSwitch = (SwitchPreferenceCompat) findPreference("startUpdate");
            startUpdateSwitch.setChecked(accountRepository.startUpdate);
            startUpdateSwitch.setOnPreferenceChangeListener(this);
            // The summary has two lines: the main text, then a footnote drawn at 80 percent size.
            // The span starts at summary.length() + 1 to step over the line break. With a
            // three-character summary, the footnote span runs from index 4 to 4 plus the footnote
            // length.
            SpannableStringBuilder summarySSB = new SpannableStringBuilder();
            String summary = getString(com.ixvano.android.mydocomo.R.string.setting_data_update_when_launch_summary_1);
            summarySSB.append(summary).append("\n");
            String footnote = getString(com.ixvano.android.mydocomo.R.string.setting_data_update_when_launch_summary_2);
            summarySSB.append(footnote);
            int position = summary.length() + 1;
            summarySSB.setSpan(new RelativeSizeSpan(0.8f), position, footnote.length() + position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            startUpdateSwitch.setSummary(summarySSB);

            // パスコードロック変更設定
            changeLockCodePref = findPreference("changeAppLockCode");
            changeLockCodePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (activity != null &&activity.preferenceBlocked) {
                        return false;
                    }
                    // 接続が有効でない場合はなにもしない
                    if(NetworkUtils.isOffline(getContext(), true)){
                        return false;
                    }
                    // useAppLock is refreshed in onResume from the "useAppLock" preference, so
                    // this passes the lock state as it stood when the screen last resumed. This
                    // handler returns true, unlike the others, marking the click as consumed.
                    handleAppLockChange(useAppLock);
                    return true;
                }
            });

            // アカウント設定
            final Preference accountPref = findPreference("accountSetting");
            accountPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (activity != null &&activity.preferenceBlocked) {
                        return false;
                    }
                    // 接続が有効でない場合はなにもしない
                    if(NetworkUtils.isOffline(getContext(), true)){
                        return false;
                    }
                    // Intentを生成する
                    Intent intent = new Intent(getContext(), AccountListActivity.class);
                    // アカウント設定呼び出し
                    startActivity(intent);
                    return false;
                }
            });

            // 完了通知
            noticeCompletePref = ((SwitchPreferenceCompat) findPreference("noticeComplete"));
            noticeCompletePref.setChecked(accountRepository.noticeComplete);
            noticeCompletePref.setOnPreferenceChangeListener(this);

            // 通知項目設定はカテゴリから外す
            final PreferenceScreen noticePref = (PreferenceScreen) findPreference("noticeItemSetting");
            noticePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // 処理なし
                    return false;
                }
            });
            final PreferenceCategory pushNoticeCategory = (PreferenceCategory) findPreference("pushNotice");
            pushNoticeCategory.removePreference(noticePref);

            // アプリケーションについて
            PreferenceScreen aboutPref = (PreferenceScreen) findPreference("aboutApplication");
            aboutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (activity != null &&activity.preferenceBlocked) {
                        return false;
                    }
                    // 接続が有効でない場合はなにもしない
                    if(NetworkUtils.isOffline(getContext(), true)){
                        return false;
                    }
                    // Intentを生成する
                    Intent intent = new Intent(getContext(), AboutActivity.class);
                    // アプリケーション情報呼び出し
                    startActivity(intent);
                    // Analytics
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    if (analyticsTracker.firebaseAnalytics != null) {
                        // The analytics event is logged after startActivity, and only when the
                        // tracker holds a FirebaseAnalytics instance.
                        analyticsTracker.logEvent("Application", "DrawerSelect", "aplinfo");
                    }
                    return false;
                }
            });

            // トップカード
            topCardPref = findPreference("topCard");
            // The tappable top-card setting screen, separate from topCardPref, whose visibility
            // alone depends on the Rakusuma mode check below.
            PreferenceScreen topCardSettingPref = (PreferenceScreen) findPreference("topCardSetting");

            topCardSettingPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (activity != null && activity.preferenceBlocked) {
                        return false;
                    }
                    // 接続が有効でない場合はなにもしない
                    if (NetworkUtils.isOffline(getContext(), true)) {
                        return false;
                    }
                    // Intentを生成する
                    Intent intent = new Intent(getContext(), TopDisplayItemSettingActivity.class);
                    // トップ表示項目設定呼び出し
                    startActivity(intent);
                    // Analytics
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    if (analyticsTracker.firebaseAnalytics != null) {
                        analyticsTracker.logEvent("Application", "CategorySelect", "custom_setting_tap");
                    }
                    return false;
                }
            });

            // Visibility is decided once per fragment creation. A mode change becomes visible only
            // after the fragment is created again.
            if (CarrierUtils.isRakusumaMode(getContext())) {
                topCardPref.setVisible(false);
            } else {
                topCardPref.setVisible(true);
            }

            // 楽スマUI設定
            rakusumaSwitchPref = (SwitchPreferenceCompat) findPreference("raku_suma_ui_setting_button");
            // The switch shows the repository's largeCharacterSetting. A tap only records the
            // choice in activity.rakusumaUi; the repository and the "isLargeCharacterSetting"
            // preference are written when the restart dialog is confirmed in onOptionSelected.
            rakusumaSwitchPref.setChecked(accountRepository.largeCharacterSetting);
            rakusumaSwitchPref.setOnPreferenceChangeListener(this);
            // The whole "raku_suma_ui_setting" item is shown only when DeviceInfo.supportsRakusuma
            // is true for this context, and is hidden otherwise.
            if(DeviceInfo.supportsRakusuma(getContext())){
                findPreference("raku_suma_ui_setting").setVisible(true);
            }
            else{
                findPreference("raku_suma_ui_setting").setVisible(false);
            }
        }

        @Override
        public final void onPause() {
            //Preferenceの画面がはずれたので、イベントはもらわない
            super.onPause();
            // This pairs with onResume, which registers the listener again. Keep the two symmetric, or
            // changes are either missed or delivered twice.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onResume() {
            // The shared-preference listener stays registered only while the fragment is resumed,
            // so changes made on other screens, such as the passcode or push account screens, are
            // picked up when the user returns and the rebuilt summaries below reflect them.
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            SpannableStringBuilder summarySSB = new SpannableStringBuilder();
            String summary = getString(com.ixvano.android.mydocomo.R.string.setting_lock_passcode_when_launch_app);
            summarySSB.append(summary).append("\n");
            // Reading the flag here, rather than once in onCreate, lets a change made on the
            // passcode screen show up as soon as this fragment resumes. The same field is what the
            // passcode item's click handler passes to handleAppLockChange.
            useAppLock = getPreferenceManager().getSharedPreferences().getBoolean("useAppLock", false);
            String footnote = getString(useAppLock ? com.ixvano.android.mydocomo.R.string.on
                    : com.ixvano.android.mydocomo.R.string.off);

            // パスコードロックのON/OFFを赤色で表示
            summarySSB.append(footnote);
            // The ON or OFF word is drawn in a red color resource at 80 percent size. With a
            // four-character summary, the line break sits at index 4 and the span covers index 5
            // up to 5 plus the word's length.
            int position = summary.length() + 1;
            ForegroundColorSpan fcSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_docomo_red));

            summarySSB.setSpan(fcSpan, position, footnote.length() + position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summarySSB.setSpan(new RelativeSizeSpan(0.8f), position, footnote.length() + position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            changeLockCodePref.setSummary(summarySSB);
            // The push account row lives inside the fragment's list. If it is not bound yet, this
            // call returns early, and the one-time layout listener added in onCreateView covers
            // the first display.
            updatePushAccountView();

            // tabletFragment is kept in this fragment and attached again each time onResume runs.
            if(tabletFragment != null){
                tabletFragment.attachActivity(getActivity());
            }

            // タイトル名を設定する
            setPreferenceScreenTitle(0);
        }

        /** Sets the preference screen's title from a string resource; 0 clears it. */
        public final void setPreferenceScreenTitle(int titleRes) {
            // A titleRes of 0 clears the title by setting null instead of resolving a resource.
            // Any other value must be a valid string resource id.
            getPreferenceScreen().setTitle(titleRes == 0 ? null : getString(titleRes));
        }

        // ローミング時の自動更新設定を反映する
        public final void applyRoamingUpdate(String change) {
            // 今の設定を取得する
            roamingValue = (String) roamingPref.getSummary() ;
            // Stays empty unless the maintenance branch picks a value for the value indexes 3 and
            // 5. For plain "ON" and "OFF" it is still empty when it is written to
            // CarrierState.mcc.
            String mcc = "";
            // The pattern matches a line break followed by the rest of that line, and replaceAll
            // removes every such match. A summary of "A\nB\nC" becomes "A", so the title survives
            // however many value lines an earlier call appended.
            roamingValue = roamingValue.replaceAll("\n.+", "");
            // A null or empty value is replaced by "OFF" and the method calls itself once. The
            // second call takes the else branch, so the recursion ends after one level.
            if (change == null || change.equals("")) {
                //通常動作では、ここには来ない予定
                change = "OFF";
                applyRoamingUpdate(change);
            } else {
                if (MyDocomoApplication.maintenanceMode) {
                    // The value is saved before the list is updated. saveRoamingUpdate commits
                    // synchronously and schedules a cloud update, so the stored string already
                    // holds the new value when setValueIndex fires any shared-preference callback.
                    saveRoamingUpdate(change);
                    // Title / value
                    roamingPref.setSummary(roamingValue + "\n" + change);
                    if (change.equals("ON")) {
                        // ListPreference.setValueIndex stores the value under the list's own key
                        // without invoking OnPreferenceChangeListener, so these calls do not loop
                        // back into onPreferenceChange.
                        roamingPref.setValueIndex(0);
                    } else if (change.equals("OFF")) {
                        roamingPref.setValueIndex(1);
                    } else if (change.equals("ON国内")) {
                        roamingPref.setValueIndex(2);
                        CarrierState.mcc = "440";
                        return;
                    } else if (change.equals("ON国外")) {
                        roamingPref.setValueIndex(3);
                        mcc = "550";
                    } else if (change.equals("OFF国内")) {
                        roamingPref.setValueIndex(4);
                        CarrierState.mcc = "440";
                        return;
                    } else {
                        roamingPref.setValueIndex(5);
                        mcc = "550";
                    }
                    CarrierState.mcc = mcc;
                } else {
                    saveRoamingUpdate(change);
                    // Title / value
                    roamingPref.setSummary(roamingValue + "\n" + change);
                    // Outside maintenance mode only two indexes are used: "ON" selects 0 and any
                    // other value selects 1.
                    if (change.equals("ON")) {
                        roamingPref.setValueIndex(0);
                    } else {
                        roamingPref.setValueIndex(1);
                    }
                }
            }
        }

        /**
         * Writes the roaming setting as a string under "whenRoamingAutoUpdate", a different key
         * from the list's own "whenRoamingAutoUpdatePref". commit() writes synchronously, and its
         * boolean result is not checked. scheduleUpdate runs after the write, so it sees the new
         * value.
         */
        public final void saveRoamingUpdate(String change){
            // 同期設定を保存する
            SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
            editor.putString("whenRoamingAutoUpdate", change);
            editor.commit();
            CloudStorageService.scheduleUpdate(getContext());
        }

        // 「ローミング中に連携」スイッチの設定
        public static void saveRoamingSwitchStatic(SettingFragment fragment, boolean flg) {
            // Forwards to the instance method. onRoamingValueChanged calls this whenever it turns
            // the switch off.
            fragment.saveRoamingSwitch(flg);
        }

        /**
         * The switch state is committed under "whenRoamingAutoUpdateSwitch" and then mirrored by
         * setChecked. setChecked persists to the switch's own key, which is the same key, and does
         * not invoke the change listener, so there is no loop back into onPreferenceChange.
         */
        public final void saveRoamingSwitch(boolean flg){
            // 同期設定を保存する
            SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
            editor.putBoolean("whenRoamingAutoUpdateSwitch", flg);
            editor.commit();
            roamingSwitchPref.setChecked(flg);
            CloudStorageService.scheduleUpdate(getContext());
        }

        /**
         * パスコードロック設定を変更する
         *
         * @param useLock パスコードロックを利用中かどうか
         */
        public final void handleAppLockChange(boolean useLock) {
            // A true useLock means a passcode is already set, so the user unlocks first. A false
            // value opens PasscodeSettingActivity directly, without a result request and without
            // blocking the screen.
            if (useLock) {
                if(AppUtils.isTabletLayout(getContext())){
                    // タブレット用ダイアログを開くようにする。
                    tabletFragment = TabletFragment.newInstance(2, new ResultCallback() {
                        @Override
                        public void onResult(BaseDialogFragment dialog) {
                            if(tabletFragment == dialog){
                                tabletFragment = null;
                            }
                        }
                    });
                    // On tablets the unlock runs in a TabletFragment shown under the
                    // "tablet_fragment" tag, which SettingActivity.finish looks up to release it.
                    tabletFragment.showOrQueue(getParentFragmentManager(), "tablet_fragment", getActivity());
                }
                else {
                    // 解除画面を表示する
                    Intent codeInputIntent = new Intent(getContext(), AppLockActivity.class);
                    codeInputIntent.putExtra("mode", 2);
                    // The request goes through the activity rather than the fragment, so request
                    // code 201 reaches SettingActivity.onActivityResult unchanged. There,
                    // RESULT_OK opens the passcode screen with code 203 and blocks preference
                    // clicks until it returns.
                    getActivity().startActivityForResult(codeInputIntent, 201);
                }
            } else {
                // パスコード設定画面を表示する
                Intent passcodeSetting = new Intent(getContext(), PasscodeSettingActivity.class);
                startActivity(passcodeSetting);
            }
        }

        /**
         * 設定値変更時の処理
         *
         * @return whenRoamingAutoUpdateSwitch の場合のみ true
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // パスコードロック設定
            if (preference.getKey().equals("useAppLockSwitch")) {
                // The branches dispatch on the item's key. Every branch except the roaming switch
                // ends at return false, so androidx never stores newValue itself; each branch
                // stores the value through the repository, its own editor, setValue or setChecked.
                boolean useLock = (Boolean) newValue;
                handleAppLockChange(useLock);
            } else if (preference.getKey().equals("whenRoamingAutoUpdate")) {
                // The list's current value is compared with the new one. An unchanged choice
                // returns false before any dialog or save happens.
                if (roamingPref.getValue().equals(newValue)) {
                    return false;
                }
                onRoamingValueChanged((String)newValue);
            } else if (preference.getKey().equals("whenRoamingAutoUpdatePref")){
                if (roamingPref.getValue().equals(newValue)) {
                    return false;
                }
                onRoamingValueChanged((String)newValue);
            } else if (preference.getKey().equals("whenRoamingAutoUpdateSwitch")) {
                // The switch maps true to "ON" and false to "OFF". Returning true lets androidx
                // persist the new switch state at once, even while a confirmation dialog is still
                // open. A negative answer later calls saveRoamingSwitch(false), which turns the
                // switch back off.
                onRoamingValueChanged(((Boolean)newValue) ? "ON" : "OFF");
                return true;
            } else if (preference.getKey().equals("autoUpdateInterval")) {
                // parseInt throws NumberFormatException on a non-numeric value, so every entry in
                // the interval value arrays must be an integer string. "-1" becomes -1, the value
                // the toast check below treats as manual.
                int newInterval = Integer.parseInt((String) newValue);
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
                AccountRepository accountRepository = myDocomoApp.getRepository();

                // An unchanged interval returns false with no rescheduling and no toast.
                if (accountRepository.autoUpdateInterval == newInterval) {
                    return false;
                }
                accountRepository.setAutoUpdateInterval(newInterval);

                CloudStorageService.scheduleUpdate(getContext());

                // setValue persists the new string under "autoUpdateInterval" before
                // updateAutoUpdateSummary reads that key back, so the summary shows the new label
                // instead of the old one.
                autoUpdateIntervalPref.setValue(String.valueOf(newInterval));
                updateAutoUpdateSummary();

                // トースト出力
                // 手動の場合は出力しない
                if (newInterval != -1) {
                    // SimpleDateFormat uses the default locale and time zone here. The toast shows
                    // the repository's nextAutoUpdate timestamp, in milliseconds, formatted as
                    // year/month/day hour:minute.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    Date targetDateTime =  new Date();
                    targetDateTime.setTime(accountRepository.nextAutoUpdate);
                    String message = String.format(getString(com.ixvano.android.mydocomo.R.string.setting_autoupdate_next_date_message_format), format.format(targetDateTime));
                    AppUtils.showToast(getContext(), message);
                }
            } else if (preference.getKey().equals("pushSettingSwitch")) {
                // 接続が有効でない場合はなにもしない
                if(NetworkUtils.isOffline(getActivity().getApplicationContext(), false)){
                    return false;
                }
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
                AccountRepository accountRepository = myDocomoApp.getRepository();
                // The account row is refreshed before the selection is resolved again, using the
                // same rule as the activity's onCreate. Turning push on or off both lead to
                // startAuthentication. The switch itself is not toggled here;
                // updatePushAccountView later sets it from repository.pushEnabled.
                updatePushAccountViewStatic(this);

                // 選択中のアカウント情報を取得、未選択時はデフォルトのアカウントを選択中のアカウントとして保持する
                if (accountRepository.selectedAccountId == 0L) {
                    activity.selectedAccount = accountRepository.getCurrentAccount();

                    if (activity.selectedAccount != null) {
                        accountRepository.setSelectedAccountId(activity.selectedAccount.rowId);
                    }
                } else {
                    // 選択中アカウント情報を保持
                    activity.selectedAccount = accountRepository.findAccount(accountRepository.selectedAccountId);
                }
                SettingActivity.restartAuthentication(activity, (Boolean)newValue);

            } else if (preference.getKey().equals("noticeComplete")) {
                // The completion-notice flag goes into the repository, the switch is mirrored, a
                // cloud update is scheduled, and the notice option item is recolored with the
                // updated repository values.
                boolean isPushViaNoticing = ((Boolean)newValue).booleanValue();
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
                AccountRepository accountRepository = myDocomoApp.getRepository();
                accountRepository.setNoticeComplete(isPushViaNoticing);
                noticeCompletePref.setChecked(isPushViaNoticing);
                CloudStorageService.scheduleUpdate(getContext());
                updateNoticeColors(accountRepository.pushEnabled, accountRepository.noticeComplete);
            } else if (preference.getKey().equals("startUpdate")) {
                // The start-up update flag follows the same pattern: the switch is mirrored, the
                // repository is updated and a cloud update is scheduled. The return false at the
                // end means androidx stores nothing itself.
                boolean isStartUpdate = ((Boolean)newValue).booleanValue();
                startUpdateSwitch.setChecked(isStartUpdate);
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
                AccountRepository accountRepository = myDocomoApp.getRepository();
                accountRepository.setStartUpdate(isStartUpdate);
                CloudStorageService.scheduleUpdate(getContext());
            } else if (preference.getKey().equals("raku_suma_ui_setting_button")) {
                // 接続が有効でない場合はなにもしない
                if(NetworkUtils.isOffline(getActivity().getApplicationContext(), false)){
                    return false;
                }
                boolean isRakusuma = ((Boolean)newValue).booleanValue();
                rakusumaSwitchPref.setChecked(isRakusuma);
                activity.rakusumaUi = isRakusuma;
                // Analytics
                if(isRakusuma) {
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    if (analyticsTracker.firebaseAnalytics != null) {
                        analyticsTracker.logEvent("Application", "Rakusuma", "on");
                    }
                } else {
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
                    if (analyticsTracker.firebaseAnalytics != null) {
                        analyticsTracker.logEvent("Application", "Rakusuma", "off");
                    }
                }
                // The restart dialog appears only when the chosen value differs from the mode now
                // in effect. Switching back to the current mode shows no dialog.
                if (CarrierUtils.isRakusumaMode(getContext()) != isRakusuma) {
                    activity.showConfirmDialog("large_char_set_app_restart");
                }
            }
            return false;
        }

        // ローミング時の自動更新設定値が変更された時の処理
        public final void onRoamingValueChanged(String change) {
            // An empty or null value forces everything to OFF. The list is applied, both stored
            // keys are committed, the switch is unchecked and a cloud update is scheduled.
            if (change == null || change.equals("")) {
                //通常動作では、ここには来ない予定
                change = "OFF";
                applyRoamingUpdate(change);
                SharedPreferences.Editor editor = getPreferenceManager().getSharedPreferences().edit();
                editor.putBoolean("whenRoamingAutoUpdateSwitch", false);
                editor.putString("whenRoamingAutoUpdate", "OFF");
                editor.commit();
                roamingSwitchPref.setChecked(false);
                CloudStorageService.scheduleUpdate(getContext());
            } else {
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplicationContext();
                // The pending value is stored on the activity so onOptionSelected can apply it
                // after the user confirms. Values that need no confirmation turn the switch off
                // and are saved right away.
                activity.roamingUpdateValue = change;
                if (MyDocomoApplication.maintenanceMode){
                    // In maintenance mode all three ON variants ask for confirmation with the
                    // short dialog key, and the other values go straight to applyRoamingUpdate.
                    // Outside that mode only "ON" asks, and other values go to saveRoamingUpdate,
                    // which leaves the list untouched.
                    if (change.equals("ON") || change.equals("ON国内") || change.equals("ON国外")) {
                        activity.showConfirmDialog("roaming_auto_update_confirm_short");
                    } else {
                        saveRoamingSwitchStatic(this, false);
                        applyRoamingUpdate(change);

                    }
                } else {
                    if (change.equals("ON")) {
                        activity.showConfirmDialog("roaming_auto_update_confirm");
                    } else {
                        saveRoamingSwitchStatic(this, false);
                        saveRoamingUpdate(change);
                    }
                }
            }
        }

        /**
         * Builds a three-line summary: the title taken from the current summary, a schedule line
         * in red at 80 percent size, and a footnote at 80 percent size. The interval comes from
         * SharedPreferences with a default of "86400", and the map lookup uses the activity's
         * intervalLabels.
         */
        public final void updateAutoUpdateSummary() {
            SharedPreferences sp = getPreferenceManager().getSharedPreferences();
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String title = autoUpdateIntervalPref.getSummary().toString().replaceAll("\n.+", "");
            String intervalValue = sp.getString("autoUpdateInterval", "86400");
            SpannableStringBuilder summarySSB = new SpannableStringBuilder();
            summarySSB.append(title).append("\n");
            String summary = null;
            // "-1" shows only its label with no next-update time. Any other value whose label is
            // missing from the map is treated as out of range: it is reset to "86400", committed,
            // and the list is moved to index 1, or index 2 in maintenance mode. Those indexes must
            // point at the "86400" entry of the matching arrays.
            if (intervalValue.equals("-1")) {
                summary = activity.intervalLabels.get(intervalValue);
            } else {
                if (activity.intervalLabels.get(intervalValue) == null) {
                    // レンジ外の場合
                    intervalValue = "86400";
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("autoUpdateInterval", intervalValue);
                    editor.commit();
                    // デフォルトの選択インデックス
                    int startIndex = 1;
                    if (MyDocomoApplication.maintenanceMode) {
                        startIndex = 2;
                    }
                    autoUpdateIntervalPref.setValueIndex(startIndex);
                }
                Date targetDateTime =  new Date();
                // The next update time comes from the "nextAutoUpdate" preference. When that key
                // is absent, the default of 0 is formatted as the start of the epoch in the local
                // time zone.
                targetDateTime.setTime(sp.getLong("nextAutoUpdate", 0));
                summary = getString(com.ixvano.android.mydocomo.R.string.setting_update_data_schedule_date_format, activity.intervalLabels.get(intervalValue), format.format(targetDateTime));
            }
            summarySSB.append(summary);
            ForegroundColorSpan fcSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_docomo_red));
            // Span offsets step over the line break after the title. With a one-character title
            // and a ten-character schedule line, the red and smaller spans cover indexes 2 to 12,
            // fn is 12, the line break lands at 12, and the footnote span runs from 13 to 13 plus
            // its length.
            summarySSB.setSpan(fcSpan, title.length() + 1, title.length() + 1 + summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summarySSB.setSpan(new RelativeSizeSpan(0.8f), title.length() + 1, title.length() + 1 + summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            title.length();
            int fn = title.length() + 1 + summary.length();
            summarySSB.append("\n");
            String footnote = getString(com.ixvano.android.mydocomo.R.string.setting_update_data_footnote);
            summarySSB.append(footnote);
            summarySSB.setSpan(new RelativeSizeSpan(0.8f), fn + 1, fn + 1 + footnote.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            autoUpdateIntervalPref.setSummary(summarySSB);
        }
        /**
         * 通知オプション設定の表示と有効状態を変更する
         */
        public final void updateNoticeColors(Boolean isAllNoticeOn, Boolean isPushViaNoticing) {
            MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
            AccountRepository accountRepository = myDocomoApp.getRepository();
            // The builders copy the current title and summary, so spans from earlier calls stay in
            // place and the new color span is added on top of them.
            SpannableStringBuilder builder = new SpannableStringBuilder(noticeOptionPref.getSummary());
            SpannableStringBuilder builderTitle = new SpannableStringBuilder(noticeOptionPref.getTitle());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (isAllNoticeOn || isPushViaNoticing) {
                    builderTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray)), 0, noticeOptionPref.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black)), 0, noticeOptionPref.getSummary().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    noticeOptionPref.setEnabled(true);
                    // 通知チャンネルの設定画面へ
                    noticeOptionPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            if (activity != null && activity.preferenceBlocked) {
                                return false;
                            }
                            // 接続が有効でない場合はなにもしない
                            if (NetworkUtils.isOffline(getContext(), true)) {
                                return false;
                            }
                            NotificationManager notificationManager = (NotificationManager) getContext()
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // When that channel has not been created, the tap does nothing,
                                // and the handler still returns false.
                                if (AppUtils.hasNotificationChannel(getContext(), "push_setting_channel_id")) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                                    intent.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, "push_setting_channel_id");
                                    intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
                                    startActivity(intent);
                                }
                            }
                            return false;
                        }
                    });
                } else {
                    builderTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha)), 0, noticeOptionPref.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha)), 0, noticeOptionPref.getSummary().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    noticeOptionPref.setEnabled(false);
                    noticeOptionPref.setOnPreferenceClickListener(null);
                }
            } else {
                if (isAllNoticeOn || isPushViaNoticing) {
                    builderTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray)), 0, noticeOptionPref.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black)), 0, noticeOptionPref.getSummary().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    noticeOptionPref.setEnabled(true);
                    // Below API level 26 this fragment is the click listener, and
                    // onPreferenceClick opens NoticeOptionSettingPreferenceActivity for the
                    // "noticeOptionSetting" key.
                    noticeOptionPref.setOnPreferenceClickListener(this);
                } else {
                    builderTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha)), 0, noticeOptionPref.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha)), 0, noticeOptionPref.getSummary().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    noticeOptionPref.setEnabled(false);
                    noticeOptionPref.setOnPreferenceClickListener(null);
                }
            }
            noticeOptionPref.setTitle(builderTitle);
            noticeOptionPref.setSummary(builder);
        }

        // 通知オプション設定のクリック処理
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // The only item that gets this fragment as its click listener is noticeOptionPref, and
            // only below API level 26. The key check keeps any other item from starting the
            // activity.
            if (activity != null && activity.preferenceBlocked) {
                return false;
            }
            // 接続が有効でない場合はなにもしない
            if (NetworkUtils.isOffline(getContext(), true)) {
                return false;
            }
            if (preference.getKey().equals("noticeOptionSetting")) {
                // 通知オプション設定呼び出し
                Intent intent = new Intent(getContext(), NoticeOptionSettingPreferenceActivity.class);
                startActivity(intent);
            }
            return false;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A change to "nextAutoUpdate" refreshes the schedule line. Any other key makes the
            // repository reload, so its fields follow what the editors in this fragment commit,
            // and "updateOnlyWifi" also reschedules the cloud update. Writes made by
            // updateAutoUpdateSummary itself hit the reload branch, so they do not call it again.
            if (key.equals("nextAutoUpdate")) {
                updateAutoUpdateSummary();
            } else {
                // 共有設定変化
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getActivity().getApplication();
                AccountRepository info = myDocomoApp.getRepository();
                info.reload();

                if (key.equals("updateOnlyWifi")) {
                    CloudStorageService.scheduleUpdate(getContext());
                }
            }
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // 親のViewを取得
            final View v = super.onCreateView(inflater, container, savedInstanceState);

            // レイアウト完了後にプッシュ通知アカウントの表示を更新する
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //一度更新できたら解除
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    updatePushAccountView();
                }
            });
            return v;
        }

        public static void updatePushAccountViewStatic(SettingFragment fragment) {
            // Forwards to the instance method. onPreferenceChange calls it before re-resolving the
            // selected account for authentication.
            fragment.updatePushAccountView();
        }

        /**
         * プッシュ通知のviewを更新する
         */
        public final void updatePushAccountView() {
            // getView() can be null before the view is built. onCreateView registers a one-time layout callback that
            // calls this again.
            if (getView() == null) {
                // Viewがない場合更新しない
                return;
            }
            // The push account row may not be bound when it is scrolled off screen or not yet laid
            // out. In that case nothing is updated, including the switch and the notice colors at
            // the end of this method.
            View pushAccountView = getView().findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_root);
            if (pushAccountView == null) {
                // 表示元Viewがない場合更新しない
                return;
            }
            MyDocomoApplication app = (MyDocomoApplication) (getActivity().getApplicationContext());
            AccountRepository accountRepository = app.getRepository();
            StringBuffer accountHashForLog = new StringBuffer("PushSetting: ");
            accountHashForLog.append(accountRepository.pushEnabled);
            // 選択しているアカウント情報を取得
            activity.selectedAccount = accountRepository.findAccount(accountRepository.selectedAccountId);
            if (activity.selectedAccount == null) {
                // アカウントがない場合更新しない
                return;
            }
            // アカウントごとのimage viewを設定
            ImageView imageView = (ImageView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount_icon);
            AccountIconLoader.loadIcon(getContext(), activity.selectedAccount, imageView);
            // ニックネーム
            AutoSizeTextView nickName = (AutoSizeTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_nickname);
            String nickNameText = getContext().getString(com.ixvano.android.mydocomo.R.string.daccount_info_nickname_format,
                    AppUtils.getDisplayName(getContext(), activity.selectedAccount));
            nickName.setText(nickNameText);
            // 電話番号
            AutoSizeTextView phoneNumber = (AutoSizeTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_phone_number);
            String phoneNumberText = activity.selectedAccount.getPhoneNumber();
            phoneNumber.setText(phoneNumberText);
            // アカウント情報
            AutoSizeTextView daccount = (AutoSizeTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount);
            String daccountText = activity.selectedAccount.getDAccountId();
            daccount.setText(daccountText);
            // 各Viewの色を設定する
            TextView dummyTitle = (AppCompatTextView) pushAccountView.findViewById(android.R.id.title);
            TextView dummySummary = (AppCompatTextView) pushAccountView.findViewById(android.R.id.summary);
            // With push on, the texts get normal colors and the grey overlay on the icon is
            // hidden. With push off, every text gets the alpha color, and the overlay appears only
            // while the icon itself is visible.
            if (accountRepository.pushEnabled == true) {
                // プッシュ通知が有効な場合
                // タイトルの表示
                dummyTitle.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black));
                // サマリの表示
                dummySummary.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray));
                // ニックネームの表示
                nickName.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_docomo_red));
                // 電話番号の表示
                phoneNumber.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray));
                // 電話番号タイトルの表示
                AppCompatTextView phoneNumberTitle = (AppCompatTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_phone_number_title);
                phoneNumberTitle.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray));
                // アカウント情報の表示
                daccount.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray));
                // アカウント情報タイトルの表示
                AppCompatTextView daccountTitle = (AppCompatTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount_title);
                daccountTitle.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_dark_gray));
                // アイコンのグレーアウト有無の設定
                View disableView = pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount_icon_disabled);
                disableView.setVisibility(View.GONE);

            } else {
                // プッシュ通知が無効な場合
                // タイトルの表示
                dummyTitle.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // サマリの表示
                dummySummary.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // ニックネームの表示
                nickName.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // 電話番号の表示
                phoneNumber.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // 電話番号タイトルの表示
                AppCompatTextView phoneNumberTitle = (AppCompatTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_phone_number_title);
                phoneNumberTitle.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // アカウント情報の表示
                daccount.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // アカウント情報タイトルの表示
                AppCompatTextView daccountTitle = (AppCompatTextView) pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount_title);
                daccountTitle.setTextColor(AppUtils.getColor(getContext(), com.ixvano.android.mydocomo.R.color.common_black_Alpha));
                // アイコンのグレーアウト有無の設定
                if (imageView.getVisibility() == View.VISIBLE) {
                    // 表示している場合はグレーアウトアイコンを表示する
                    View disableView = pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount_icon_disabled);
                    disableView.setVisibility(View.VISIBLE);
                } else {
                    // 表示していない場合は表示しない
                    View disableView = pushAccountView.findViewById(com.ixvano.android.mydocomo.R.id.preference_layout_push_account_select_daccount_icon_disabled);
                    disableView.setVisibility(View.GONE);
                }
            }
            // The list item, the push switch and the notice option are synced to the repository
            // last, so they match the row even when the switch change itself returned false.
            pushSettingPref.setEnabled(accountRepository.pushEnabled);
            pushSwitchPref.setChecked(accountRepository.pushEnabled);
            updateNoticeColors(accountRepository.pushEnabled, accountRepository.noticeComplete);
        }
    }

    /**
     * Action Bar のアイテムが選択されたとき
     *
     * @param item 選択された Action Bar のアイテム
     * @return true 選択されたアイテムを処理した false 処理されなかった
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home or up item finishes the activity and reports the event as handled. Any other
        // item goes to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                // home/upボタン押下時の処理
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyDocomoApplication myDocomoApp = (MyDocomoApplication) getApplication();
        myDocomoApp.getRepository();
        // Request 201 comes from handleAppLockChange through this activity, and 203 is started
        // here. A successful unlock opens the passcode screen and blocks preference clicks until
        // 203 returns with any result code. A failed unlock leaves clicks unblocked, 202 is
        // ignored, and other codes go to the base class.
        switch (requestCode) {
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    // ロック解除に成功した場合はパスコード設定画面を呼び出し、完了まで操作をブロックする
                    startActivityForResult(new Intent(getApplicationContext(), PasscodeSettingActivity.class), 203);
                    preferenceBlocked = true;
                }
                break;

            case 202:
                break;

            case 203:
                // パスコード設定画面から戻ったので操作を許可する
                preferenceBlocked = false;
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * 戻るアイコンのクリック処理
     */
    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so any click here closes
        // the screen through the finish override.
        finish();
    }
    /**
     * パスコード設定画面を開く
     */
    @Override
    public void openPasscodeSetting() {
        // パスコード設定画面を表示する
        Intent passcodeSetting = new Intent(getApplicationContext(), PasscodeSettingActivity.class);
        // Unlike the 201 result path, this starts the passcode screen without a result request, so
        // preferenceBlocked stays as it was.
        startActivity(passcodeSetting);

    }

    @Override
    public void onTabletAuthFinished() {
        // 処理なし
    }

    @Override
    public void onLogoutCompleted() {
        // 処理なし
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 処理なし
    }

    // ダイアログの呼び出し後の結果受け取り
    @Override
    public void onOptionSelected(int which, final String key) {
        // Branches that return handle the result themselves. A branch that ends without returning
        // reaches the final showConfirmDialog("fail_change_push_account") below. That happens for
        // network_error, maintenance, fail_get_key and fail_two_step_accept_erro with which 0, and
        // for the four input keys with which 1. It also happens for unknown_error,
        // lock_account_error, corporation_account and versionup with 0 or 1, fail_login_error with
        // 0, and wait_polling with 3. Among the later keys it covers fido_authentication_dialog
        // with 3 or 100, fido_auth_unknown_error with 0 or 1, fido_polling_error with 3, and
        // two_step_polling_error with 3 or 2001. Keys not listed in this chain return without any
        // effect.
        MyDocomoApplication myDocomoApp = (MyDocomoApplication) getApplicationContext();
        // ローミング時自動更新の確認結果を設定
        if("roaming_auto_update_confirm_short".equals(key)){
            // which 0 confirms: the switch is saved as on and applyRoamingUpdate applies the
            // pending maintenance-mode value. AppSession.restartAutoUpdate runs first only when
            // the launching intent set roamingAutoUpdate. which 1 saves the switch as off, which
            // undoes the true already stored by onPreferenceChange.
            if(which == 0){
                if (roamingAutoUpdate) {
                    AppSession appSession = myDocomoApp.getAppSession();
                    appSession.restartAutoUpdate();
                }
                SettingFragment settingFragment = (SettingFragment)getPreferenceFragment();
                settingFragment.saveRoamingSwitch(true);
                SettingFragment fragment = (SettingFragment)getPreferenceFragment();
                fragment.applyRoamingUpdate(roamingUpdateValue);
            }
            else if(which == 1){
                SettingFragment settingFragment = (SettingFragment)getPreferenceFragment();
                settingFragment.saveRoamingSwitch(false);
            }
            return;
        }
        else if("roaming_auto_update_confirm".equals(key)){
            // Same as the short key, except the pending value goes to saveRoamingUpdate, which
            // stores the string without touching the list, which matches the non-maintenance
            // branch that asked for this dialog.
            if (which == 0) {
                if (roamingAutoUpdate) {
                    AppSession appSession = myDocomoApp.getAppSession();
                    appSession.restartAutoUpdate();
                }
                SettingFragment settingFragment = (SettingFragment)getPreferenceFragment();
                settingFragment.saveRoamingSwitch(true);
                SettingFragment fragment = (SettingFragment)getPreferenceFragment();
                fragment.saveRoamingUpdate(roamingUpdateValue);
            }
            else if(which == 1){
                SettingFragment settingFragment = (SettingFragment)getPreferenceFragment();
                settingFragment.saveRoamingSwitch(false);
            }
            return;
        }
        // プッシュ設定にてアカウント選択失敗時の処理
        else if("fail_change_push_account".equals(key)){
            // Only which 0 clears pushAccountChanging and overwrites the selected account's
            // password with an empty string. selectedAccount must be non-null when this dialog is
            // answered.
            if(which != 0){
                return;
            }
            // pushAccountChangingフラグを解除
            pushAccountChanging = false;
            selectedAccount.password = "";
            return;
        }
        else if("large_char_set_app_restart".equals(key)){
            if(which != 0){
                return;
            }
            // The choice held in rakusumaUi is written to the repository field and to
            // "isLargeCharacterSetting" with apply(), which writes asynchronously. The activity
            // then finishes with RESULT_OK and an "app_restart" extra of true, leaving the restart
            // to the caller.
            AccountRepository repository = myDocomoApp.getRepository();
            repository.largeCharacterSetting = rakusumaUi;
            SharedPreferences.Editor editor = repository.preferences.edit();
            editor.putBoolean("isLargeCharacterSetting", repository.largeCharacterSetting);
            editor.apply();
            Intent intent = new Intent();
            intent.putExtra("app_restart", true);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        else if("app_reset".equals(key)){
            if(which != 0){
                return;
            }
            // アプリの初期化
            myDocomoApp.resetApp(SettingActivity.this);
            return;
        }
        else if("network_error".equals(key)){
            if(which != 0){
                return;
            }
        }
        // 入力エラーに応じたダイアログを表示する
        else if ("input_accountid".equals(key)) {
            // which 11 to 16 choose an error dialog. Codes that show an input error first set
            // accountErrorStringRes, which showConfirmDialog reads as the message. For example, 13
            // sets the wrong-id message and shows "input_account_error". That key maps to case 7,
            // falls through to case 8, and its which 0 answer reopens the account id dialog
            // through showAccountInput.
            if (which != 1) {
                switch (which) {
                    case 11:
                        showConfirmDialog("not_match_account");
                        break;
                    case 12:
                        accountErrorStringRes = R.string.error_dialog_input_id_and_password;
                        showConfirmDialog("input_account_error");
                        break;
                    case 13:
                        accountErrorStringRes = R.string.error_dialog_wrong_id;
                        showConfirmDialog("input_account_error");
                        break;
                    case 14:
                        accountErrorStringRes = R.string.error_dialog_wrong_format_input_account;
                        showConfirmDialog("input_account_error");
                        break;
                    case 15:
                        accountErrorStringRes = R.string.error_dialog_input_id_and_password;
                        showConfirmDialog("input_password_error");
                        break;
                    case 16:
                        accountErrorStringRes = R.string.error_dialog_wrong_password;
                        showConfirmDialog("input_password_error");
                        break;
                    default:
                        break;
                }
                return;
            }
        } else if ("input_password".equals(key)) {
            // The password dialog handles only the mismatch code and the two password codes. Each
            // password error returns through "input_password_error" to handleAccountStatus, which
            // picks the input dialog again.
            if (which != 1) {
                switch (which) {
                    case 11:
                        showConfirmDialog("not_match_account");
                        break;
                    case 15:
                        accountErrorStringRes = R.string.error_dialog_input_id_and_password;
                        showConfirmDialog("input_password_error");
                        break;
                    case 16:
                        accountErrorStringRes = R.string.error_dialog_wrong_password;
                        showConfirmDialog("input_password_error");
                        break;
                    default:
                        break;
                }
                return;
            }
        }else if ("InputSecurityCodeFragment".equals(key)) {
            if (which != 1) {
                return;
            }
        }
        else if("input_security_code_with_password".equals(key)) {
            if (which != 1) {
                switch (which) {
                    case 11:
                        showConfirmDialog("not_match_account");
                        break;
                    case 15:
                        accountErrorStringRes = R.string.error_dialog_input_id_and_password;
                        showConfirmDialog("input_password_error");
                        break;
                    case 16:
                        accountErrorStringRes = R.string.error_dialog_wrong_password;
                        showConfirmDialog("input_password_error");
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        // エラーメッセージの後は再入力に飛ばす
        else if ("input_account_error".equals(key)) {
            if (which != 0) {
                return;
            }
            // Both account error keys lead back to the account id dialog on which 0. Any other
            // answer closes without further action.
            showAccountInput();
            return;
        } else if ("not_match_account".equals(key)) {
            if (which != 0) {
                return;
            }
            showAccountInput();
            return;
        }else if ("input_password_error".equals(key)) {
            if (which != 0) {
                return;
            }
            // The password error leads back to handleAccountStatus with the current selection, so
            // the next dialog depends on that account's login type.
            handleAccountStatus(selectedAccount);
            return;
        }
        else if("unknown_error".equals(key)){
            switch (which) {
                case 0:
                    // The two-step dialog, an inherited field, is dismissed before a help page
                    // opens through DeepLinkHandler.openUrl with a fixed address and a label
                    // resource. Both which 0 and which 1 then reach the failure dialog at the end.
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this, "https://www.carrier-app.example/r/update_dialog_other_error.html", getString(R.string.da_link_dialog_other_error));
                    break;
                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    break;
                default:
                    return;
            }
        } else if ("corporation_account".equals(key)) {
            switch (which) {
                case 0:
                    DeepLinkHandler.openUrl(this, "https://www.carrier-app.example/r/update_dialog_dpcaccount_error.html", getString(R.string.da_link_dialog_dpcaccount_error));
                    break;
                case 1:
                    break;
                default:
                    return;
            }
        }
        else if("fail_login_error".equals(key)){
            switch (which) {
                case 0:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this, "https://www.carrier-app.example/r/update_dialog_auth_error.html", getString(R.string.da_link_dialog_auth_error));
                    break;
                // which 1 dismisses the two-step dialog and returns to handleAccountStatus,
                // skipping the failure dialog that which 0 reaches after opening its help page.
                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    handleAccountStatus(selectedAccount);
                    return;
                default:
                    return;
            }
        }
        // バージョンアップの確認結果
        else if("versionup".equals(key)){
            switch (which) {
                case 0:
                    // which 0 starts the version-up flow through VersionUpHelper, and both 0 and 1
                    // then fall through to the failure dialog.
                    VersionUpHelper.startVersionUp(this);
                    break;
                case 1:
                    break;
                default:
                    return;
            }
        }
        else if("maintenance".equals(key)){
            if (which != 0) {
                return;
            }
        }
        else if("fail_get_key".equals(key)){
            if (which != 0) {
                return;
            }
        }
        else if("wait_polling".equals(key)){
            // 1000, 1001 and 1002 turn into the unknown, login-failure and locked-account dialogs,
            // and other codes return.
            if (which != 3) {
                switch (which) {
                    case 1000:
                        showConfirmDialog("unknown_error");
                        break;
                    case 1001:
                        showConfirmDialog("fail_login_error");
                        break;
                    case 1002:
                        showConfirmDialog("lock_account_error");
                        break;
                    default:
                        break;
                }
                return;
            }
        }
        else if("fail_two_step_accept_erro".equals(key)){
            if (which != 0) {
                return;
            }
        }
        else if("lock_account_error".equals(key)){
            switch (which) {
                case 0:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this, "https://www.carrier-app.example/r/update_dialog_lock_error.html", getString(R.string.da_link_dialog_lock_error));
                    break;
                case 1:
                    if (twoStepDialog != null) {
                        twoStepDialog.dismiss();
                    }
                    break;
                default:
                    return;
            }
        }
        // パスワード保存の同意結果
        else if("save_password_agree".equals(key)){
            switch (which) {
                case 0:
                    // which 0 starts authentication for the repository's current account. The key
                    // "save_password_agree" matches none of the three error-code keys in
                    // onAuthAccountChanged, so authErrorCode keeps its value. The password input
                    // dialog takes precedence over the security-code-with-password dialog when
                    // both fields are set.
                    onAuthAccountChanged(key, myDocomoApp.getRepository().getCurrentAccount());
                    if (passwordInputDialog != null) {
                        passwordInputDialog.setSavePasswordAgreed(true);
                    } else if (securityCodeWithPasswordDialog != null) {
                        securityCodeWithPasswordDialog.setSavePasswordAgreed(true);
                    }
                    break;
                case 1:
                    if (passwordInputDialog != null) {
                        passwordInputDialog.setSavePasswordAgreed(false);
                    } else if(securityCodeWithPasswordDialog != null) {
                        securityCodeWithPasswordDialog.setSavePasswordAgreed(false);
                    }
                    break;
                default:
                    break;
            }
            return;
        }
        else if("fido_authentication_dialog".equals(key)) {
            if (which != 3 && which != 100) {
                return;
            }
        } else if ("fido_auth_unknown_error".equals(key)) {
            switch (which) {
                case 0:
                    if (fidoDialog != null) {
                        fidoDialog.dismiss();
                    }
                    DeepLinkHandler.openUrl(this, "https://www.carrier-app.example/r/update_dialog_other_error.html", getString(R.string.da_link_dialog_other_error));
                    break;
                case 1:
                    if (fidoDialog != null) {
                        fidoDialog.dismiss();
                    }
                    break;
                default:
                    return;
            }
        }
        else if("fido_polling_error".equals(key)) {
            if (which != 3) {
                return;
            }
            // which 3 is forwarded to the FIDO dialog only when it is showing or attached. The
            // failure dialog follows in either case.
            if(fidoDialog != null && fidoDialog.isShowingOrAttached()) {
                fidoDialog.onDialogResult(key, which);
            }
        }
        else if("two_step_polling_error".equals(key)){
            // Every answer is forwarded to the two-step dialog before the filter, so that dialog
            // sees codes that then return here, and only 3 and 2001 go on to the failure dialog.
            if(twoStepDialog != null) {
                twoStepDialog.onDialogResult(key, which);
            }
            if (which != 3 && which != 2001) {
                return;
            }
        }
        else {
            return;
        }
        // ここまでで処理を終えなかった場合はアカウント設定失敗のダイアログを表示する
        showConfirmDialog("fail_change_push_account");
    }

    /**
     * アカウントID入力ダイアログを表示する
     */
    public final void showAccountInput() {
        // A null selection skips the dialog, but the analytics event is still logged. The
        // ResultCallback clears accountIdDialog only when the finishing dialog is that same
        // instance, so a newer dialog stored in the field is kept. The tag matches the
        // "input_accountid" key handled in onOptionSelected.
        if (selectedAccount != null) {
            accountIdDialog = AccountIdDialog.newInstance(selectedAccount.accountId, new ResultCallback() {
                @Override
                public void onResult(BaseDialogFragment dialog) {
                    if(accountIdDialog == dialog){
                        accountIdDialog = null;
                    }
                }
            });
            accountIdDialog.showOrQueue(getSupportFragmentManager(), "input_accountid", this);
        }

        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        if(analyticsTracker.firebaseAnalytics != null){
            analyticsTracker.logEvent("Application", "Emergency", "decoding");
        }
    }

    /**
     * パスワード入力ダイアログを表示する
     */
    public final void showPasswordInput() {
        // selectedAccount is dereferenced without a check, so callers must have a selection. The
        // "input_password" tag matches the key handled in onOptionSelected.
        passwordInputDialog = PasswordInputDialog.newInstance(selectedAccount.accountId, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                if (passwordInputDialog == dialog) {
                    passwordInputDialog = null;
                }
            }
        });
        passwordInputDialog.showOrQueue(getSupportFragmentManager(), "input_password", this);
    }

    /**
     * キーに対応するメッセージダイアログを表示する
     */
    public final void showAuthDialog(String dialogKey) {
        // An empty key shows nothing. Any previous message dialog is dismissed first, so only one
        // auth message dialog exists at a time, and dismissDialog closes it through the same
        // field.
        if (TextUtils.isEmpty(dialogKey)) {
            return;
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        currentDialog = MessageDialog.newInstance(dialogKey, new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        });

        currentDialog.showOrQueue(getSupportFragmentManager(), dialogKey, this);
    }

    /**
     * キーに応じた確認ダイアログを表示する
     */
    public final void showConfirmDialog(String dialogKey) {
        // キーがない場合は何もしない
        if (TextUtils.isEmpty(dialogKey)) {
            // The first switch turns the key into an index from 0 to 16 and returns for any other
            // key, so unknown keys show nothing. The second switch fills the dialog arguments for
            // that index. Every dialog is non-cancelable, and two-button dialogs set a dark blue
            // color resource for the negative label.
            return;
        }
        final Bundle args = new Bundle();
        int dialogKeyNum = -1;
        switch (dialogKey) {
            case "roaming_auto_update_confirm_short" :
                dialogKeyNum = 0;
                break;
            case "roaming_auto_update_confirm" :
                dialogKeyNum = 1;
                break;
            case "fail_change_push_account":
                dialogKeyNum = 2;
                break;
            case "large_char_set_app_restart":
                dialogKeyNum = 3;
                break;
            case "app_reset":
                dialogKeyNum = 4;
                break;
            case "network_error":
                dialogKeyNum = 5;
                break;
            case "lock_account_error":
                dialogKeyNum = 6;
                break;
            case "input_account_error":
                dialogKeyNum = 7;
                break;
            case "input_password_error":
                dialogKeyNum = 8;
                break;
            case "not_match_account":
                dialogKeyNum = 9;
                break;
            case "unknown_error":
                dialogKeyNum = 10;
                break;
            case "corporation_account":
                dialogKeyNum = 11;
                break;
            case "fail_login_error":
                dialogKeyNum = 12;
                break;
            case "versionup":
                dialogKeyNum = 13;
                break;
            case "maintenance":
                dialogKeyNum = 14;
                break;
            case "fail_get_key":
                dialogKeyNum = 15;
                break;
            case "fail_two_step_accept_erro":
                dialogKeyNum = 16;
                break;
            default:
                return;
        }
        switch (dialogKeyNum) {
            // Both roaming keys share one dialog body. Their different tags are what lets
            // onOptionSelected take a different branch for each.
            case 0:
            case 1:
                args.putString("title", getResources().getString(R.string.dialog_setting_title));
                args.putString("message", getResources().getString(R.string.dialog_setting_caution_use_packet_radio_in_overseas));
                args.putBoolean("cancelable", false);
                args.putString("label_positive", getResources().getString(R.string.dialog_setting_ok));
                args.putString("label_negative", getResources().getString(R.string.dialog_setting_cancel));
                args.putInt("color_negative", R.color.common_dark_blue);
                break;
            case 3:
                args.putString("title",
                        getResources().getString(R.string.dialog_setting_title));
                args.putString("message",
                        getResources().getString(R.string.setting_raku_suma_ui_setting_dialog_message));
                args.putBoolean("cancelable", false);
                args.putString("label_positive",
                        getResources().getString(R.string.dialog_setting_ok));
                break;
            case 2:
                args.putString("title", getResources().getString(R.string.dialog_notice_account_setting_error_title));
                args.putString("message", getResources().getString(R.string.dialog_notice_account_setting_error_message));
                args.putString("label_positive", getResources().getString(R.string.dialog_notice_account_setting_error_ok));
                args.putBoolean("cancelable", false);
                break;
            case 4:
                args.putString("title", getResources().getString(R.string.widget_initialize_app_title));
                args.putString("message", getResources().getString(R.string.widget_initialize_app_message));
                args.putString("label_positive", getResources().getString(R.string.widget_initialize_app_ok));
                args.putString("label_negative", getResources().getString(R.string.widget_initialize_app_cancel));
                args.putInt("color_negative", R.color.common_dark_blue);
                args.putBoolean("cancelable", false);
                break;
            case 5:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_can_not_connect_network));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 7:
                // A negative accountErrorStringRes suppresses the input-account dialog. Any other
                // value falls through into case 8 and is used as the message resource, so it must
                // be a valid string resource id when keys 7 and 8 are shown.
                if(accountErrorStringRes < 0){
                    return;
                }
            case 8:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(accountErrorStringRes));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 10:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_wait_a_long));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 6:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_locked_id_and_password));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 12:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_can_not_auth));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 11:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_about_docomo_business_premium_club));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_workaround));
                args.putString("label_negative", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                break;
            case 13: {
                // The version-up dialog takes its message, link title and link address from fields
                // on the application object. The link is passed to the dialog as a Parcelable
                // LinkInfo2.
                MyDocomoApplication myDocomoApp = (MyDocomoApplication) getApplicationContext();
                LinkInfo2 link = new LinkInfo2(myDocomoApp.updateLinkTitle, myDocomoApp.updateLinkUrl);
                args.putString("title", getResources().getString(R.string.dialog_update_confirmation_title));
                args.putString("message", myDocomoApp.versionUpWording);
                args.putParcelable("link", link);
                args.putString("label_positive", getResources().getString(R.string.dialog_update_confirmation_update_now));
                args.putString("label_negative", getResources().getString(R.string.dialog_update_confirmation_update_later));
                args.putBoolean("cancelable", false);
                break;
            }
            case 14:
                args.putString("title", getResources().getString(R.string.dialog_maintenance_error_title));
                args.putString("message", getResources().getString(R.string.dialog_maintenance_error_message));
                args.putString("label_positive", getResources().getString(R.string.dialog_maintenance_error_ok));
                args.putBoolean("cancelable", false);
                break;
            case 15:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.error_dialog_fail_get_crypt_key));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_close));
                args.putBoolean("cancelable", false);
                break;
            case 9:
                args.putString("title",
                       getResources().getString(R.string.dialog_two_step_authorization_data_update_error_title));
                args.putString("message",
                        getResources().getString(R.string.account_resetting_bad_hash));
                args.putString("label_positive",
                        getResources().getString(R.string.dialog_two_step_authorization_data_update_ok));
                args.putBoolean("cancelable", false);
                break;
            case 16:
                args.putString("title", getResources().getString(R.string.error_dialog_title));
                args.putString("message", getResources().getString(R.string.two_step_authorization_data_input_security_code_error_dialog_message));
                args.putString("label_positive", getResources().getString(R.string.error_dialog_ok));
                args.putBoolean("cancelable", false);
                // このキーではダイアログを表示しない
                return;
            default:
                return;
        }

        //ダイアログの生成
        confirmDialog = MessageDialogFragment.newInstance(new ResultCallback() {
            @Override
            public void onResult(BaseDialogFragment dialog) {
                if(confirmDialog == dialog){
                    confirmDialog = null;
                }
            }
        });

        confirmDialog.setArguments(args);
        // dialogKey becomes the fragment tag, the same string that onOptionSelected later receives
        // as its key.
        confirmDialog.showOrQueue(getSupportFragmentManager(), dialogKey, this);
    }

    /** アカウント処理
     * @param key 問い合わせしたKey
     * @param account 処理に利用されたアカウント
     */
    @Override
    public void onAuthAccountChanged(String key, AccountStorage account) {
        // Three keys set a fixed authErrorCode, and any other key leaves the previous value. The
        // given account replaces selectedAccount and is sent alone to the session.
        // connectionManager and connectionCallback must already be set by startAuthentication.
        // When offline, the auth message dialog is closed and no connection starts.
        if ("input_security_code".equals(key)) {
            authErrorCode = 90013;
        }
        else if ("input_security_code_with_password".equals(key)) {
            authErrorCode = 90020;
        }
        else if ("input_password".equals(key)) {
            authErrorCode = 90022;
        }
        // セッションにアカウントリストを渡す
        ArrayList<AccountStorage> changedAccounts = new ArrayList<AccountStorage>();
        selectedAccount = account;
        changedAccounts.add(account);
        pushAccountChanging = false;
        // 接続中ダイアログの表示
        showAuthDialog("type_authentication");
        // ネットワーク接続の確認
        if (NetworkUtils.isOffline(getApplicationContext(), false)) {
            dismissDialog(this);
            return;
        }
        // セッションを使って認証を行う。
        connectionManager.connect(false, changedAccounts, ConnectType.CONNECT_AUTH_APL_BASE, false, true, connectionCallback, "");
    }

    /**
     * Each call takes the session from the application and builds a new SettingConnectCallback
     * around a one-item list holding selectedAccount. When push is available, it shows the auth
     * message, resets securityCodeType, authErrorCode and pushAccountChanging, and connects.
     * Otherwise it either offers Google's error dialog or shows the push-account failure dialog,
     * and it always shows the network error.
     */
    public final void startAuthentication(){
        // 通信の監視用のインスタンス生成
        MyDocomoApplication myDocomoApp = (MyDocomoApplication) getApplicationContext();
        connectionManager = myDocomoApp.getAppSession();
        // セッションにアカウントリストを渡す
        ArrayList<AccountStorage> changedAccounts = new ArrayList<>();
        changedAccounts.add(selectedAccount);
        connectionCallback = new SettingConnectCallback(this, changedAccounts);
        // プッシュ通知が利用可能な場合は認証を行う
        if(AppUtils.isPushAvailable(myDocomoApp)){
            showAuthDialog("type_authentication");
            securityCodeType = 0;
            authErrorCode = 0;
            pushAccountChanging = false;
            // セッションを使って認証を行う。
            connectionManager.connect(false, changedAccounts, ConnectType.CONNECT_AUTH_APL_BASE, false, false, connectionCallback, "");
        }else{
            // push通知が使えない端末
            GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
            // A result of 0 is ConnectionResult.SUCCESS. Google's dialog is offered only for a
            // failure the user can resolve, with 9000 as its request code and a dismiss listener
            // that reports back to this activity.
            int result = googleApi.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (result != 0 && GooglePlayServicesUtilLight.isUserRecoverableError(result)) {
                // Google Play Servicesの問題をユーザが解決できる場合は確認ダイアログを表示
                final Dialog dialog = googleApi.getErrorDialog(this, result, 9000, null);
                dialog.setOnDismissListener(new SettingPlayServicesDismissListener(this));
                dialog.show();
            }else{
                showConfirmDialog("fail_change_push_account");
            }
            NetworkUtils.showNetworkError(getApplicationContext());
        }
    }

    /**
     * Nothing happens for a null account or while securityCodeType is 0, which is its value right
     * after startAuthentication. Otherwise the account's login type chooses the dialog: 1 the
     * account id, 2 or 5 the password, 3 or 6 a security code with password, 4 a security code
     * alone, and other values nothing.
     */
    public final void handleAccountStatus(AccountStorage account) {
        if (account == null) {
            return;
        }
        if (securityCodeType == 0) {
            return;
        }
        // アカウントの状態に応じた入力ダイアログを表示する
        int status = account.getLoginType(this);
        switch (status) {
            case 1:
                showAccountInput();
                break;
            case 2:
            case 5:
                showPasswordInput();
                break;
            case 3:
            case 6:
                securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(
                        securityCodeType,
                        new SecurityCodeWithPasswordListener(this)
                );
                securityCodeWithPasswordDialog.showOrQueue(getSupportFragmentManager(), "input_security_code_with_password", this);
                break;
            case 4:
                securityCodeDialog = SecurityCodeDialog.newInstance(
                        securityCodeType,
                        new SecurityCodeCallback(this)
                );
                securityCodeDialog.showOrQueue(getSupportFragmentManager(), "InputSecurityCodeFragment", this);
                break;
            default:
                break;
        }
    }

    public static void restartAuthentication(SettingActivity activity, boolean newValue){
        // Forwards to startAuthentication whatever the boolean is, so switching push on and off
        // both authenticate again.
        activity.startAuthentication();
    }


    public static void showSecurityCodeDialog(SettingActivity activity, int authErrorCode) {
        // authErrorCode goes into the same newInstance argument that handleAccountStatus fills
        // with securityCodeType. The tag matches the key handled in onOptionSelected.
        activity.securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(authErrorCode, new SecurityCodeWithPasswordListener(activity));
        activity.securityCodeWithPasswordDialog.showOrQueue(activity.getSupportFragmentManager(), "input_security_code_with_password", activity);
    }

    public static void showErrorDialogStatic(SettingActivity activity, String errorDialogKey){
        activity.showConfirmDialog(errorDialogKey);

    }

    public static void dismissDialog(SettingActivity activity) {
        // Closes the auth message dialog opened by showAuthDialog and clears the field so the next
        // showAuthDialog starts fresh. onAuthAccountChanged uses it on its offline path.
        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
            activity.currentDialog = null;
        }
    }

}
