/*
 * Lets the user pick what a home screen widget shows, then stores that choice in the widget table.
 * The activity reads the widget id from its launch intent. In onStart it passes the user through
 * roaming, maintenance, state, login, terms and setup checks. It hosts SettingsFragment, which
 * fills the account, data-item, switch, design and transparency preferences from the repository,
 * from per-account encrypted files and from any stored widget row. Changing the account swaps the
 * data-item choices to match that account's plan and removes the point and upper-limit items the
 * account cannot show. Pressing next inserts or updates the row, logs analytics, asks
 * WidgetProviderSmall to redraw and finishes; cancel and back finish with RESULT_CANCELED.
 */
package jp.co.ixvano.mydocomo.activity;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.ixvano.android.mydocomo.R;

import app.core.lib.common.AccountRepository;
import app.client.main.core.activity.AccountPreferenceCallback;
import app.ui.BaseMainActivity;
import app.client.main.core.activity.Data1PreferenceCallback;
import app.client.main.core.activity.Data2PreferenceCallback;
import app.client.main.core.database.WidgetDatabase;
import androidx.preference.PreferenceFragmentCompat;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.client.main.core.model.WidgetRecord;
import app.client.main.core.text.StringUtils;
import app.widget.AnalyticsTracker;
import app.util2.AppUtils;
import network.NetworkUtils;
import jp.co.ixvano.mydocomo.provider.WidgetProviderSmall;
import shared.code.view.helper.ViewLookup;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;
import jp.co.ixvano.mydocomo.view.AutoSizeTextView;
import jp.co.ixvano.mydocomo.view.DesignPreference;
import jp.co.ixvano.mydocomo.view.WidgetBigTransAlphaPreference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity and its fragment share state both ways. The fragment reads widgetId through its
 * activity field, and the next button reads the fragment's preferences and rowId back.
 */
public class WidgetSmallSettingActivity extends BaseMainActivity {
    /**
     * Snapshot of the fragment's account list, taken in onResume. It is a copy, so a later change
     * to the fragment's list shows up when the two are compared.
     */
    public ArrayList<AccountStorage> accounts;

    /**
     * Set by loadWidgetIntent and passed to WidgetProviderSmall.onUpdate when the next button
     * redraws the widget.
     */
    public AppWidgetManager appWidgetManager;

    /**
     * Widget being configured, read from EXTRA_APPWIDGET_ID. It stays 0 if the intent has no
     * extras, and becomes INVALID_APPWIDGET_ID if the extras lack the id. The fragment looks up
     * the stored row with it.
     */
    public int widgetId = 0;

    public androidx.fragment.app.Fragment contentFragment;

    public boolean configMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_config);

        Toolbar toolbar = findViewById(R.id.cToolbar);
        // The centre title is found inside the toolbar's view group by an id path, then made
        // visible and given the widget setting title.
        TextView title = (TextView) ViewLookup.findChildView(toolbar, R.id.cToolbar_ViewGroup,
                0, R.id.cToolbar_CenterTitle);
        title.setVisibility(View.VISIBLE);
        title.setText(getResources().getString(R.string.widget_setting_my_docomo_app_title));

        // Must run before the fragment is added, because the fragment's onCreateView reads
        // activity.widgetId to find a stored row. With no extras, finish() is requested, but
        // onCreate still continues and adds the fragment.
        loadWidgetIntent();

        // The listeners reach the fragment only at click time, so they can be bound before the
        // fragment exists.
        bindClickListeners();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace drops any fragment already in the container, so the container ends up holding a
        // single SettingsFragment.
        transaction.replace(R.id.root_preference_fragment, new WidgetSmallSettingActivity.SettingsFragment(), null);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

        // getContentFragment() is cast to SettingsFragment, and its accountList is the list the
        // fragment took from the repository. A null or empty list returns early and leaves the
        // snapshot untouched.
        ArrayList<AccountStorage> currentAccounts = ((WidgetSmallSettingActivity.SettingsFragment) getContentFragment()).accountList;
        if (currentAccounts == null || currentAccounts.isEmpty()) return;
        // The first resume has no snapshot, so it skips the comparison and just takes one below.
        // Later resumes count the lists as equal when the sizes match and every old account is
        // contained in the current list, which relies on AccountStorage equality.
        if (accounts != null && !accounts.isEmpty()) {
            boolean isSameAccounts = true;
            if (accounts.size() != currentAccounts.size()) isSameAccounts = false;
            for (AccountStorage account : accounts) {
                if (!currentAccounts.contains(account)) {
                    isSameAccounts = false;
                    break;
                }
            }
            if (isSameAccounts) return;

            // A list that differs, e.g. two accounts before and three now, rebuilds the screen.
            // The intent is reloaded, the listeners are rebound, and a fresh fragment replaces the
            // old one so its account choices are rebuilt.
            contentFragment = null;
            loadWidgetIntent();
            bindClickListeners();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.root_preference_fragment, new WidgetSmallSettingActivity.SettingsFragment(), null);
            transaction.commit();
        }
        // The copy is taken after any rebuild, so the next resume compares against this list.
        accounts = new ArrayList<>(currentAccounts);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The gates run in order, and each launch or finish returns at once. So at most one other
        // screen is started per onStart.
        MyDocomoApplication application = (MyDocomoApplication) getApplication();
        AccountRepository repository = application.getRepository();
        // While roaming and with roamingNoticeConfirmed false, the notice screen opens with
        // request 9999. onActivityResult has no case for 9999, and onStart runs again when this
        // activity becomes visible again. Out of roaming, both roaming flags are cleared and the
        // mcc is set back to "440".
        if (NetworkUtils.isRoaming(this.getApplicationContext()) && !repository.roamingNoticeConfirmed) {
            Intent intent = new Intent(this.getApplicationContext(), RoamingNoticeActivity.class);
            startActivityForResult(intent, 9999);
            return;
        } else if (!NetworkUtils.isRoaming(this.getApplicationContext())) {
            repository.setRoamingEnabled(false);
            repository.setRoamingNoticeConfirmed(false);
            repository.setMcc("440");
        }
        // A maintenance JSON marked abolished sends the user to AbolishedActivity with its notice
        // and closes this screen. A null result from fromJson skips the check.
        MaintenanceInfo info =
                MaintenanceInfo.fromJson(repository.maintenanceJson);
        if (info != null && info.isAbolished()) {
            AbolishedActivity.launch(this, info.getNotice());
            finish();
            return;
        }

        // 利用できない状態の場合はエラーメッセージを表示して終了する
        if (repository.appState != 4) {
            AppUtils.showToast(this, getResources().getString(R.string.widget_toast_error_message));
            finish();
            return;
        }

        // A user who is logged in both in the repository and in the application, with a non-empty
        // user id, needs no further setup screens and stays on the settings.
        if (repository.loggedIn && !repository.getUserId().equals("") && application.loggedIn) {
            return;
        }

        // When checkTermsUpdate returns false, the terms screen opens with mode 1 and invoker 101.
        // Cancelling it finishes this activity through the case for 101 in onActivityResult.
        if (!TermsOfUseActivity.checkTermsUpdate(this, true)) {
            Intent intent = new Intent(this.getApplicationContext(),
                    TermsOfUseActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("invoker", 101);
            startActivityForResult(intent, 101);
            return;
        }

        // With convenientSettingStatus 1, the authentication screen opens only when authStatus is
        // -1 (request 2000). Any other status opens ConvenientSettingsWidgetActivity (request
        // 100), and cancelling that screen finishes this activity.
        if (repository.convenientSettingStatus == 1) {
            if (repository.authStatus == -1) {
                Intent intent = new Intent(this.getApplicationContext(),
                        WidgetAuthenticationActivity.class);
                intent.putExtra("invoker", 1);
                startActivityForResult(intent, 2000);
            }
        } else {
            Intent intent = new Intent(this.getApplicationContext(),
                    ConvenientSettingsWidgetActivity.class);
            intent.putExtra("invoker", 1);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * ウィジェット画面を生成するために必要なデータをセットします。
     */
    public final void loadWidgetIntent() {
        configMode = true;

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }

        // With no extras there is no widget id to read, so the activity finishes. appWidgetManager
        // then stays unset and widgetId keeps its previous value, which is 0 on first use.
        if (extras == null) {
            finish();
            return;
        }

        appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    public final void bindClickListeners() {
        // 「次へ」押下時
        TextView next = findViewById(R.id.widget_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens while the fragment's list is null or empty, so the button does
                // nothing until accounts are loaded.
                ArrayList<AccountStorage> accountList = ((WidgetSmallSettingActivity.SettingsFragment) getContentFragment()).accountList;
                if (accountList != null) {
                    if (accountList.size() > 0) {
                        // All inputs are read from the fragment's preferences by key. The keys
                        // must match those in R.xml.widget_config, which onCreatePreferences
                        // loads.
                        ListPreference widgetAccount = (ListPreference) ((SettingsFragment) getContentFragment()).findPreference("widgetAccount");
                        ListPreference widgetData1 = (ListPreference) ((SettingsFragment) getContentFragment()).findPreference("widgetData1");
                        ListPreference widgetData2 = (ListPreference) ((SettingsFragment) getContentFragment()).findPreference("widgetData2");

                        // Switch states become 1 or 0. That is the form stored in the widget row,
                        // and onCreateView compares it with 1 when restoring a stored row.
                        int updateTimeDisplay = ((SwitchPreferenceCompat) ((SettingsFragment) getContentFragment()).findPreference("updateTimeDisplay")).isChecked() ? 1 : 0;
                        int nicknameDisplay = ((SwitchPreferenceCompat) ((SettingsFragment) getContentFragment()).findPreference("nicknameDisplay")).isChecked() ? 1 : 0;

                        // Design and transparency come from the custom preferences' public fields
                        // designType and alpha, not from SharedPreferences.
                        DesignPreference designPreference = (DesignPreference) ((SettingsFragment) getContentFragment()).findPreference("design");
                        int design = designPreference.designType;
                        WidgetBigTransAlphaPreference transmission = (WidgetBigTransAlphaPreference) ((SettingsFragment) getContentFragment()).findPreference("transmission");
                        // widgetAccount.getValue() is parsed as an index into accountList. The fragment
                        // fills the account choices with the strings "0" to "n-1" in list order,
                        // so both must stay in step.
                        AccountStorage account = accountList.get(Integer.parseInt(widgetAccount.getValue()));
                        // Size, data colour, label colour, account failure and the screen-hide
                        // flag are fixed at 0 here. Only the account, the two data items, design,
                        // transparency and the two switches come from the screen.
                        int widgetSize = 0;

                        // 透過率
                        int transparent =  transmission.alpha;

                        // 金額の項目色
                        int dataColor = 0;

                        // ラベルの文字色
                        int labelColor = 0;

                        int accountFailure = 0;

                        int settingScreenHide = 0;

                        // rowId is -1 unless onCreateView found a stored row for widgetId. So -1
                        // selects an insert, and any other value selects an update.
                        WidgetDatabase dbHelper = new WidgetDatabase(getApplicationContext());
                        if (((SettingsFragment) getContentFragment()).rowId == -1) {
                            // 初回設置を記録する
                            AnalyticsTracker firstTracker = AnalyticsTracker.INSTANCE;
                            // The event is sent only when the tracker's firebaseAnalytics field is
                            // set; every event in this class has the same guard.
                            if (firstTracker.firebaseAnalytics != null) {
                                firstTracker.logEvent("Application", "WidgetFirst", "first");
                            }
                            // 新規ウィジェットの追加
                            ContentValues values = new ContentValues();
                            // The data items are stored as integers, so each widgetData value must
                            // parse as an int. A non-numeric value throws at the parse below,
                            // before the insert and outside the try further down, which ends the
                            // click with no write.
                            values.put("widget_id", Integer.valueOf(widgetId));
                            values.put("account_id", Long.valueOf(account.rowId));
                            values.put("label", Integer.valueOf(Integer.parseInt("0")));
                            values.put("data1", Integer.valueOf(Integer.parseInt(widgetData1.getValue())));
                            values.put("data2", Integer.valueOf(Integer.parseInt(widgetData2.getValue())));
                            values.put("color", Integer.valueOf(design));
                            values.put("size", Integer.valueOf(widgetSize));
                            values.put("transparent", Integer.valueOf(transparent));
                            values.put("data_color", Integer.valueOf(dataColor));
                            values.put("label_color", Integer.valueOf(labelColor));
                            values.put("account_failure", Integer.valueOf(accountFailure));
                            values.put("update_time_display", Integer.valueOf(updateTimeDisplay));
                            values.put("nickname_display", Integer.valueOf(nicknameDisplay));
                            values.put("setting_screen_hide", Integer.valueOf(settingScreenHide));
                            dbHelper.database.insert("widgets", null, values);

                            // RESULT_OK with EXTRA_APPWIDGET_ID is the app widget configuration
                            // answer that confirms a new widget. The update path sets no result.
                            Intent resultValue = new Intent();
                            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                            setResult(RESULT_OK, resultValue);
                        } else {
                            // 既存ウィジェットの更新
                            WidgetRecord widget = dbHelper.findByWidgetId(widgetId);
                            if (widget == null) {
                                finish();
                                return;
                            }
                            // The update keeps the row id and the stored settingScreenHide, read
                            // through a second findByWidgetId call. Every other column gets the
                            // same values the insert path writes.
                            dbHelper.update(new WidgetRecord(
                                    ((SettingsFragment) getContentFragment()).rowId,
                                    widgetId,
                                    account.rowId,
                                    Integer.parseInt("0"),
                                    Integer.parseInt(widgetData1.getValue()),
                                    Integer.parseInt(widgetData2.getValue()),
                                    design,
                                    widgetSize,
                                    transparent,
                                    dataColor,
                                    labelColor,
                                    accountFailure,
                                    updateTimeDisplay,
                                    nicknameDisplay,
                                    dbHelper.findByWidgetId(widgetId).settingScreenHide
                            ));

                            // If Build.MODEL contains a match for N-0[4-6][C-D], e.g. a model
                            // string containing N-05C, the home screen is not launched. Every
                            // other model is sent to the home screen after an update. New widgets
                            // skip this step.
                            if (!Pattern.compile("N-0[4-6][C-D]").matcher(Build.MODEL).find()) {
                                // ホーム画面へ戻る
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_HOME);
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                );
                                startActivity(intent);
                            }
                        }

                        // Analytics and the redraw share one try block, and any exception in them
                        // is swallowed. So finish() below still runs, and the row already written
                        // stays.
                        try {
                            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                            if (updateTimeDisplay == 1) {
                                if (tracker.firebaseAnalytics != null) {
                                    tracker.logEvent("Application", "WidgetSetting", "updatetime");
                                }
                            } else {
                                if (tracker.firebaseAnalytics != null) {
                                    tracker.logEvent("Application", "WidgetSetting", "none_updatetime");
                                }
                            }
                            AnalyticsTracker nicknameTracker = AnalyticsTracker.INSTANCE;
                            if (nicknameDisplay == 1) {
                                if (nicknameTracker.firebaseAnalytics != null) {
                                    nicknameTracker.logEvent("Application", "WidgetSetting", "nickname");
                                }
                            } else {
                                if (nicknameTracker.firebaseAnalytics != null) {
                                    nicknameTracker.logEvent("Application", "WidgetSetting", "none_nickname");
                                }
                            }
                            // ウィジェット1の設定を記録する
                            recordWidgetSetting(WidgetSmallSettingActivity.this, 1, Integer.parseInt(widgetData1.getValue()));
                            // ウィジェット2の設定を記録する
                            recordWidgetSetting(WidgetSmallSettingActivity.this, 2, Integer.parseInt(widgetData2.getValue()));

                            // Providerを使用してRemoteViewsをセット
                            WidgetProviderSmall widgetProvider = new WidgetProviderSmall();
                            // The provider is created directly and its onUpdate is called with
                            // only this widget id, so it runs at once rather than waiting for a
                            // system update broadcast.
                            widgetProvider.onUpdate(WidgetSmallSettingActivity.this.getApplicationContext(), appWidgetManager, new int[]{widgetId});
                        } catch (Exception e) {
                            //print nothing.
                        }
                        finish();
                    }
                }
            }
        });

        // 「キャンセル」押下時
        TextView cancel = findViewById(R.id.widget_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under the app widget configuration contract, RESULT_CANCELED tells the launching
                // host that the widget was not confirmed; the widget id goes back with it.
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                setResult(RESULT_CANCELED, resultValue);
                finish();
            }
        });
    }

    /**
     * 端末のバックキー押下時のハンドリング
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down sets the cancelled result and finishes. The event is still passed on to
        // the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    Intent resultValue = new Intent();
                    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                    setResult(RESULT_CANCELED, resultValue);
                    finish();
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelling the convenient settings (100), the terms (101) or request 1000 closes this
        // screen. Any other result from them keeps it open.
        switch (requestCode) {
            case 100:
            case 101:
            case 1000:
                if (resultCode == RESULT_CANCELED) {
                    finish();
                    return;
                }
                break;
            // For authentication (2000), RESULT_OK falls through to finish, like result code 3000,
            // when its data has result true or lacks the extra, since the default is true.
            // RESULT_OK with no data or with result false keeps the screen open. Other codes are
            // ignored.
            case 2000:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data == null || !data.getBooleanExtra("result", true)) {
                            break;
                        }
                    case 3000:
                        finish();
                        return;
                }
                break;
        }
    }

    /**
     * Holds the preference screen and the lookup maps behind it. accountNames maps "0" to "n-1" to
     * account labels, dataEntries maps data-item values to display text, and dataLabels maps them
     * to labels. rowId is the stored widget row, or -1 for a new widget, and the plan flags pick
     * which data items each account is offered.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat implements
            SharedPreferences.OnSharedPreferenceChangeListener,
            Preference.OnPreferenceChangeListener {
        public HashMap<String, String> accountNames = new HashMap<>();
        public HashMap<String, String> dataEntries = new HashMap<>();
        public HashMap<String, String> dataLabels = new HashMap<>();
        /**
         * The repository's account list itself, not a copy. Its positions are the widgetAccount
         * values and the indexes into both flag arrays.
         */
        public ArrayList<AccountStorage> accountList;

        public long rowId = -1L;
        public WidgetSmallSettingActivity activity = null;
        /**
         * Per-account plan flags indexed by list position and sized 20, so positions 0 to 19 have
         * slots. All start false and are filled from each account's stored data in onCreateView.
         */
        public Boolean[] newPlanFlags;
        public Boolean[] noDataPlanFlags;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);

            // Any other host throws, because the fragment reads widgetId through this activity
            // field.
            if (!(activity instanceof WidgetSmallSettingActivity)) {
                throw new RuntimeException(
                        "Call from external class only"
                );
            }

            this.activity = (WidgetSmallSettingActivity) activity;
        }

        @Override
        public View onCreateView(
                LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState
        ) {
            // The container's children are removed before returning, so only this fragment's view
            // is added to it.
            View rootView = super.onCreateView(inflater, container, savedInstanceState);

            if (container != null) {
                container.removeAllViews();
            }

            // updateAccountInfo needs the preference views to exist, so the account header is
            // filled on the first global layout. The listener removes itself first so that it
            // fires only once.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            ListPreference widgetAccount = (ListPreference) findPreference("widgetAccount");
                            updateAccountInfo(accountList.get(Integer.parseInt(widgetAccount.getValue())));
                        }
                    }
            );
            // Registers the host activity as the application's current activity.
            MyDocomoApplication application = (MyDocomoApplication) getActivity().getApplication();
            application.setCurrentActivity(getActivity());

            AccountRepository repository = application.getRepository();

            ListPreference widgetAccount = (ListPreference) findPreference("widgetAccount");
            widgetAccount.setOnPreferenceClickListener(new AccountPreferenceCallback(this));

            ListPreference widgetData1 =
                    (ListPreference) findPreference("widgetData1");
            widgetData1.setOnPreferenceClickListener(new Data1PreferenceCallback(this));

            ListPreference widgetData2 =
                    (ListPreference) findPreference("widgetData2");
            widgetData2.setOnPreferenceClickListener(new Data2PreferenceCallback(this));

            SwitchPreferenceCompat updateTimeDisplay =
                    (SwitchPreferenceCompat) findPreference("updateTimeDisplay");
            // Fresh defaults are update time shown, nickname hidden and transparency 0. A stored
            // row overrides them further down.
            updateTimeDisplay.setChecked(true);

            SwitchPreferenceCompat nicknameDisplay =
                    (SwitchPreferenceCompat) findPreference("nicknameDisplay");
            nicknameDisplay.setChecked(false);

            DesignPreference design = (DesignPreference) findPreference("design");
            WidgetBigTransAlphaPreference transmission =
                    (WidgetBigTransAlphaPreference) findPreference("transmission");
            transmission.setDefaultValue(0);
            transmission.setAlpha(0);

            // values and entries are parallel arrays: position i holds the string i and the label
            // for account i.
            accountList = repository.accounts;
            String[] values = new String[accountList.size()];
            String[] entries = new String[accountList.size()];
            newPlanFlags = new Boolean[20];
            noDataPlanFlags = new Boolean[20];
            Arrays.fill(newPlanFlags, false);
            Arrays.fill(noDataPlanFlags, false);
            for (int i = 0; i < accountList.size(); i++) {
                final AccountStorage account = accountList.get(i);
                final boolean isAutoReload = account.enabled;
                final String nickname = AppUtils.getDisplayName(application, account);

                String entry;
                // Each entry shows the display name on a first line and the auto-update on or off
                // label, in brackets, on a second line.
                if (isAutoReload) {
                    entry = getString(R.string.nickname, nickname) + "\n"
                            + "(" + getString(R.string.drawer_account_autoupdate_on_label) + ")";
                } else {
                    entry = getString(R.string.nickname, nickname) + "\n"
                            + "(" + getString(R.string.drawer_account_autoupdate_off_label) + ")";
                }
                entries[i] = entry;
                values[i] = Integer.toString(i);

                // 保存されているファイルからプランの種別を確認
                JSONObject json  = null;
                // Each account's stored data is in the file named by its key plus "F", decrypted
                // through the application's dbHelper. A missing file, a read error or bad JSON
                // leaves json null, and the account's flags then stay false.
                Context context = getContext();
                String filename = account.getKey() + "F";
                try (FileChannel ch = context.openFileInput(filename).getChannel()) {
                    ByteBuffer inBuff = ByteBuffer.allocate((int)ch.size());
                    ch.read(inBuff);
                    ((Buffer) inBuff).clear();
                    // clear() above resets the position to 0 and the limit to the capacity, so
                    // get() copies the whole buffer, which is sized to the file, from its start.
                    byte[] data = new byte[inBuff.capacity()];
                    inBuff.get(data);

                    MyDocomoApplication sApplication =
                            (MyDocomoApplication) context.getApplicationContext();

                    String jsonString = sApplication.dbHelper.decrypt(data);
                    if (jsonString != null) {
                        json = new JSONObject(jsonString);
                    }
                } catch (JSONException | IOException ignore) { }

                // newPlanFlags is reset for this slot, while noDataPlanFlags keeps its fill value
                // false unless BasicData parses. The plan is derived from the application settings
                // before the flags are read.
                newPlanFlags[i] = false;
                BasicData basicData = BasicData.fromJson(json != null ? json.toString() : null);
                if (basicData != null) {
                    basicData.setNewPlan(application.getSettings());
                    basicData.setNewChargePlan(application.getSettings());
                    newPlanFlags[i] = basicData.getNewPlan();
                    noDataPlanFlags[i] = basicData.isNoDataUser();
                }
            }

            // アカウント一覧の表示名をHashMapに退避
            for (int i = 0; i < values.length; i++) {
                accountNames.put(values[i], entries[i]);
            }
            widgetAccount.setEntries(entries);
            widgetAccount.setEntryValues(values);
            widgetAccount.setDialogTitle(R.string.widget_account_title);

            // Preselects the app's selected account by matching rowId. The loop does not break, so
            // with duplicate rowIds the last match wins; with no match the preference keeps its
            // current value.
            AccountStorage currentAccount = repository.getSelectedAccount();
            for (int i = 0; i < accountList.size(); i++) {
                final AccountStorage account = accountList.get(i);
                if (currentAccount.rowId == account.rowId) {
                    widgetAccount.setDefaultValue(Integer.toString(i));
                    widgetAccount.setValueIndex(i);
                }
            }

            // dataEntries is first filled from the default option arrays, which pair entries and
            // values by index. data1 starts at index 0 of those arrays and data2 at index 4.
            entries = getResources().getStringArray(R.array.widget_data_entries);
            values = getResources().getStringArray(R.array.widget_data_values);
            for (int i = 0; i < entries.length; i++) {
                dataEntries.put(values[i], entries[i]);
            }
            widgetData1.setSummary(entries[0]);
            widgetData1.setDefaultValue(values[0]);
            widgetData1.setValueIndex(0);
            widgetData1.setDialogTitle(R.string.widget_data1_title);
            widgetData2.setSummary(entries[4]);
            widgetData2.setDefaultValue(values[4]);
            widgetData2.setValueIndex(4);
            widgetData2.setDialogTitle(R.string.widget_data2_title);

            // dataLabels gets the default labels here. Plan-specific labels are added on top
            // later, so keys from several sets can sit in the map together.
            entries = getResources().getStringArray(R.array.widget_data_labels);
            values = getResources().getStringArray(R.array.widget_data_values);
            for (int i = 0; i < entries.length; i++) {
                dataLabels.put(values[i], entries[i]);
            }

            WidgetDatabase dbHelper =
                    new WidgetDatabase(getContext());
            // A stored row for this widget turns the screen into edit mode. rowId makes the next
            // button update instead of insert, and the row's values replace the defaults.
            WidgetRecord widget =
                    dbHelper.findByWidgetId(activity.widgetId);
            if (widget != null) {
                rowId = widget.rowId;

                // position is the list index of the row's account, or -1 when that account is no
                // longer in the list.
                int position = -1;
                for (int index = 0; index < accountList.size(); index++) {
                    final AccountStorage account = accountList.get(index);
                    if (account.rowId == widget.accountId) {
                        position = index;
                        break;
                    }
                }

                String data;
                String[] planEntries;
                String[] planValues;
                if (position > -1) {
                    widgetAccount.setValueIndex(position);

                    // The option set follows the row account's plan in the same order used
                    // everywhere: new plan first, then no-data plan, then default. Filtered
                    // entries go into dataEntries and the matching labels into dataLabels.
                    if (newPlanFlags[position]) {
                        planEntries = getResources().getStringArray(R.array.widget_data_new_entries);
                        planValues = getResources().getStringArray(R.array.widget_data_new_values);
                        filterDataOptions(planEntries, planValues);
                        planEntries = getResources().getStringArray(R.array.widget_data_new_labels);
                        for (int index = 0; index < planEntries.length; index++) {
                            dataLabels.put(planValues[index], planEntries[index]);
                        }
                    } else if (noDataPlanFlags[position]) {
                        planEntries = getResources().getStringArray(R.array.widget_data_no_type_entries);
                        planValues = getResources().getStringArray(R.array.widget_data_no_type_values);
                        filterDataOptions(planEntries, planValues);
                        planEntries = getResources().getStringArray(R.array.widget_data_no_type_labels);
                        for (int index = 0; index < planEntries.length; index++) {
                            dataLabels.put(planValues[index], planEntries[index]);
                        }
                    } else {
                        planEntries = getResources().getStringArray(R.array.widget_data_entries);
                        planValues = getResources().getStringArray(R.array.widget_data_values);
                        filterDataOptions(planEntries, planValues);
                        planEntries = getResources().getStringArray(R.array.widget_data_labels);
                        for (int index = 0; index < planEntries.length; index++) {
                            dataLabels.put(planValues[index], planEntries[index]);
                        }
                    }

                    data = String.valueOf(widget.data1);
                    // A stored data value that has no key in dataEntries is replaced by the
                    // no_setting value.
                    widgetData1.setValue(!dataEntries.containsKey(String.valueOf(widget.data1)) ? getResources().getString(R.string.no_setting) : data);

                    data = String.valueOf(widget.data2);
                    widgetData2.setValue(!dataEntries.containsKey(String.valueOf(widget.data2)) ? getResources().getString(R.string.no_setting) : data);

                    if (1 == widget.updateTimeDisplay) {
                        updateTimeDisplay.setChecked(true);
                    } else {
                        updateTimeDisplay.setChecked(false);
                    }

                    if (1 == widget.nicknameDisplay) {
                        nicknameDisplay.setChecked(true);
                    } else {
                        nicknameDisplay.setChecked(false);
                    }

                    // The summaries are looked up after setValue, so they reflect the final
                    // values.
                    data = dataEntries.get(widgetData1.getValue());
                    // The stored design is set on the field that the next button reads and is also
                    // passed to persistDesignType.
                    design.designType = widget.color;
                    design.persistDesignType(design.designType);

                    transmission.setAlpha(widget.transparent);
                    widgetData1.setSummary(data);

                    data = dataEntries.get(widgetData2.getValue());
                    widgetData2.setSummary(data);

                    data = getString(R.string.widget_config_transmission_value, transmission.alpha);
                    transmission.setSummary(data);
                } else {
                    // 設定済みのアカウントが一覧に存在しないため、初期値をセットする。
                    setDefaultDataOptions(currentAccount);

                    // setDefaultDataOptions resets design to 0, so the stored design and
                    // transparency are applied after it and survive. The data items and switches
                    // keep the defaults.
                    design.designType = widget.color;
                    design.persistDesignType(design.designType);

                    transmission.setAlpha(widget.transparent);

                    data = getString(R.string.widget_config_transmission_value, transmission.alpha);
                    transmission.setSummary(data);
                }
            } else {
                // 初期設定時
                setDefaultDataOptions(currentAccount);
            }

            return rootView;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The framework calls this in onCreate, before onCreateView, so the findPreference
            // calls there find these keys.
            setPreferencesFromResource(R.xml.widget_config, rootKey);
        }

        @Override
        public void onPause() {
            super.onPause();

            // The listener is registered only between onResume and onPause. A NullPointerException
            // from the manager or the preferences is ignored.
            try {
                getPreferenceManager().getSharedPreferences()
                        .unregisterOnSharedPreferenceChangeListener(this);
            } catch (NullPointerException ignore) {
            }
        }

        @Override
        public void onResume() {
            super.onResume();

            try {
                getPreferenceManager().getSharedPreferences()
                        .registerOnSharedPreferenceChangeListener(this);
            } catch (NullPointerException ignore) {
            }

            // Refreshes the account header on every resume. If the header row is not bound yet,
            // updateAccountInfo returns early, and the layout listener from onCreateView fills it
            // later.
            ListPreference widgetAccount = (ListPreference) findPreference("widgetAccount");
            updateAccountInfo(accountList.get(Integer.parseInt(widgetAccount.getValue())));

            // A divider height of 0 removes the lines between preferences.
            setDividerHeight(0);
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Returning false tells the framework not to store the new value for any preference
            // this listener is attached to.
            return false;
        }

        @Override
        public void onSharedPreferenceChanged(
                SharedPreferences sharedPreferences, String key
        ) {
            ListPreference widgetAccount =
                    (ListPreference) findPreference("widgetAccount");
            ListPreference widgetData1 =
                    (ListPreference) findPreference("widgetData1");
            ListPreference widgetData2 =
                    (ListPreference) findPreference("widgetData2");

            // An account change rebuilds the data choices. The header is refreshed, the option set
            // is chosen by the new account's plan flags and filtered, and updateDataPreferences
            // resets both data items to that set's defaults.
            if (key.equals("widgetAccount")) {
                updateAccountInfo(accountList.get(Integer.parseInt(widgetAccount.getValue())));

                // プランの種別に応じて選択肢を切り替える
                if (newPlanFlags[Integer.parseInt(widgetAccount.getValue())]) {
                    String[] entries = getResources().getStringArray(R.array.widget_data_new_entries);
                    String[] values = getResources().getStringArray(R.array.widget_data_new_values);
                    filterDataOptions(entries, values);
                    entries = getResources().getStringArray(R.array.widget_data_new_labels);
                    for (int i = 0; i < entries.length; i++) {
                        dataLabels.put(values[i], entries[i]);
                    }
                    updateDataPreferences(DATA_NEW);
                } else if (noDataPlanFlags[Integer.parseInt(widgetAccount.getValue())]) {
                    String[] entries = getResources().getStringArray(R.array.widget_data_no_type_entries);
                    String[] values = getResources().getStringArray(R.array.widget_data_no_type_values);
                    filterDataOptions(entries, values);
                    entries = getResources().getStringArray(R.array.widget_data_no_type_labels);
                    for (int i = 0; i < entries.length; i++) {
                        dataLabels.put(values[i], entries[i]);
                    }
                    updateDataPreferences(DATA_NO_DATA);
                } else {
                    String[] entries = getResources().getStringArray(R.array.widget_data_entries);
                    String[] values = getResources().getStringArray(R.array.widget_data_values);
                    filterDataOptions(entries, values);
                    entries = getResources().getStringArray(R.array.widget_data_labels);
                    for (int i = 0; i < entries.length; i++) {
                        dataLabels.put(values[i], entries[i]);
                    }
                    updateDataPreferences(DATA_DEFAULT);
                }

                // ポイント情報がとれない場合は、選択肢をなしで変更
                if (!isPointAvailable(
                        getContext(),
                        widgetData1.getValue(),
                        accountList.get(Integer.parseInt(widgetAccount.getValue())))
                    ) {
                    // If a data item is the point item and this account has no usable points, it
                    // becomes no_setting. For any other item isPointAvailable returns true and
                    // nothing changes.
                    widgetData1.setValue(getResources().getString(R.string.no_setting));
                    widgetData1.setSummary(dataEntries.get(widgetData1.getValue()));
                }

                // ポイント情報がとれない場合は、選択肢をなしで変更
                if (!isPointAvailable(
                        getContext(),
                        widgetData2.getValue(),
                        accountList.get(Integer.parseInt(widgetAccount.getValue())))
                    ) {
                    widgetData2.setValue(getResources().getString(R.string.no_setting));
                    widgetData2.setSummary(dataEntries.get(widgetData2.getValue()));
                }
            } else if (key.equals("widgetData1")) {
                // Picking a data item only refreshes its summary from dataEntries; the choice
                // itself is read from the preference when next is pressed.
                widgetData1.setSummary(dataEntries.get(widgetData1.getValue()));
            } else if (key.equals("widgetData2")) {
                widgetData2.setSummary(dataEntries.get(widgetData2.getValue()));
            } else if (key.equals("transmission")) {
                // Transparency changes are logged, and the summary shows the preference's current
                // alpha.
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                if (tracker.firebaseAnalytics != null) {
                    tracker.logEvent("Application", "WidgetSettingTap", "transparency");
                }

                WidgetBigTransAlphaPreference transmission =
                        (WidgetBigTransAlphaPreference) findPreference("transmission");
                transmission.setSummary(getString(R.string.widget_config_transmission_value, transmission.alpha));
            }
        }

        /**
         * The option set is chosen by the plan of the account selected in the account list.
         * The account only decides whether the transparency summary is set. The switches and
         * design go back to their defaults: update time on, nickname off, design 0.
         */
        public final void setDefaultDataOptions(AccountStorage account) {
            // selected is the list position stored in widgetAccount and is used to index the plan
            // flags, so it must be a valid account position within 0 to 19.
            int selected = Integer.parseInt(((ListPreference) findPreference("widgetAccount")).getValue());
            if (newPlanFlags[selected]) {
                String[] entries = getResources().getStringArray(R.array.widget_data_new_entries);
                String[] values = getResources().getStringArray(R.array.widget_data_new_values);
                filterDataOptions(entries, values);
                entries = getResources().getStringArray(R.array.widget_data_new_labels);
                for (int i = 0; i < entries.length; i++) {
                    dataLabels.put(values[i], entries[i]);
                }
                updateDataPreferences(DATA_NEW);
            } else if (noDataPlanFlags[selected]) {
                String[] entries = getResources().getStringArray(R.array.widget_data_no_type_entries);
                String[] values = getResources().getStringArray(R.array.widget_data_no_type_values);
                filterDataOptions(entries, values);
                entries = getResources().getStringArray(R.array.widget_data_no_type_labels);
                for (int i = 0; i < entries.length; i++) {
                    dataLabels.put(values[i], entries[i]);
                }
                updateDataPreferences(DATA_NO_DATA);
            } else {
                String[] entries = getResources().getStringArray(R.array.widget_data_entries);
                String[] values = getResources().getStringArray(R.array.widget_data_values);
                filterDataOptions(entries, values);
                entries = getResources().getStringArray(R.array.widget_data_labels);
                for (int i = 0; i < entries.length; i++) {
                    dataLabels.put(values[i], entries[i]);
                }
                updateDataPreferences(DATA_DEFAULT);
            }

            ((SwitchPreferenceCompat) findPreference("updateTimeDisplay")).setChecked(true);
            ((SwitchPreferenceCompat) findPreference("nicknameDisplay")).setChecked(false);

            DesignPreference design = (DesignPreference) findPreference("design");
            design.designType = 0;
            design.persistDesignType(0);

            if (account != null) {
                ((WidgetBigTransAlphaPreference) findPreference("transmission"))
                        .setSummary(getString(R.string.widget_config_transmission_value, 0));
            }
        }

        public final void updateAccountInfo(final AccountStorage account) {
            // Each guard returns silently, so a call made before the view, context or header row
            // exists does nothing. The layout listener and onResume call this again.
            if (getView() == null) return;

            if (getContext() == null || getActivity() == null) return;

            View parent = getView().
                    findViewById(R.id.preference_widget_account_info);
            if (parent == null) return;

            // Fills the header from the account: the display name in the nickname format, the
            // phone number, the getDAccountId() value, and the same on or off label used in the
            // account list.
            final String nickname = AppUtils.getDisplayName(getContext(), account);
            ((AutoSizeTextView) parent.
                    findViewById(R.id.preference_widget_account_nickname)).
                    setText(getContext().
                            getString(R.string.daccount_info_nickname_format, nickname));

            ((AutoSizeTextView) parent.
                    findViewById(R.id.preference_widget_account_phone_number)).
                    setText(account.getPhoneNumber());

            ((AutoSizeTextView) parent.
                    findViewById(R.id.preference_widget_account_daccount)).
                    setText(account.getDAccountId());

            final String mode;
            if (account.enabled) {
                mode = "(" + getString(R.string.drawer_account_autoupdate_on_label) + ")";
            } else {
                mode = "(" + getString(R.string.drawer_account_autoupdate_off_label) + ")";
            }
            ((AppCompatTextView) parent.
                    findViewById(R.id.preference_widget_account_auto_updatet)).
                    setText(mode);
        }

        // データ項目の選択肢の種別
        static final int DATA_NEW = 0;
        static final int DATA_DEFAULT = 1;
        static final int DATA_NO_DATA = 2;

        /**
         * Resets both data items for the chosen set. data1 gets the string resource
         * traffic_packet_pack, traffic_total or dpoint, and data2 gets no_setting; any other type
         * changes nothing. If a resource string is not a key in dataEntries, the summary lookup
         * returns null.
         */
        public final void updateDataPreferences(int data_type) {
            final ListPreference widgetData1 = (ListPreference) findPreference("widgetData1");
            final ListPreference widgetData2 = (ListPreference) findPreference("widgetData2");
            final SwitchPreferenceCompat updateTimeDisplay = (SwitchPreferenceCompat) findPreference("updateTimeDisplay");
            final SwitchPreferenceCompat nicknameDisplay = (SwitchPreferenceCompat) findPreference("nicknameDisplay");

            switch (data_type) {
                case DATA_NEW:
                    widgetData1.setValue(getContext().getResources().getString(R.string.traffic_packet_pack));
                    widgetData1.setSummary(dataEntries.get(widgetData1.getValue()));

                    widgetData2.setValue(getContext().getResources().getString(R.string.no_setting));
                    widgetData2.setSummary(dataEntries.get(widgetData2.getValue()));
                    break;
                case DATA_DEFAULT:
                    widgetData1.setValue(getContext().getResources().getString(R.string.traffic_total));
                    widgetData1.setSummary(dataEntries.get(widgetData1.getValue()));

                    widgetData2.setValue(getContext().getResources().getString(R.string.no_setting));
                    widgetData2.setSummary(dataEntries.get(widgetData2.getValue()));
                    break;
                case DATA_NO_DATA:
                    widgetData1.setValue(getContext().getResources().getString(R.string.dpoint));
                    widgetData1.setSummary(dataEntries.get(widgetData1.getValue()));

                    widgetData2.setValue(getContext().getResources().getString(R.string.no_setting));
                    widgetData2.setSummary(dataEntries.get(widgetData2.getValue()));
                    break;
            }
        }

        /**
         * Keeps only the items this account can show. Each value is judged by isPointAvailable
         * and, if that passes, by isSharedPlanAccount; nothing happens without accounts or arrays.
         * The parameter dataEntries shadows the field, which is reached here as this.dataEntries.
         */
        public final void filterDataOptions(String[] dataEntries, String[] dataValues) {
            if (accountList != null
                    && accountList.size() > 0
                    && dataEntries != null
                    && dataValues != null) {
                List<String> filtered_entries = new ArrayList<>(Arrays.asList(dataEntries));
                List<String> filtered_values = new ArrayList<>(Arrays.asList(dataValues));

                // remove_count shifts the indexes as the copies shrink. For values a, b, c, d with
                // b and c rejected, index 1 removes position 1, then index 2 removes position 2 -
                // 1 = 1, which leaves a, d.
                int remove_count = 0;
                for (int index = 0; index < dataValues.length; index++) {
                    ListPreference widgetAccount = (ListPreference) findPreference("widgetAccount");
                    boolean canAddPoint =
                            isPointAvailable(
                                    getContext(),
                                    dataValues[index],
                                    accountList.get(Integer.parseInt(widgetAccount.getValue()))
                            );
                    boolean canAddPlan = canAddPoint
                            && isSharedPlanAccount(
                                    getContext(),
                                    dataValues[index],
                                    accountList.get(Integer.parseInt(widgetAccount.getValue()))
                            );

                    // 表示できない項目は選択肢から除く
                    if (!canAddPoint || !canAddPlan) {
                        filtered_entries.remove(index - remove_count);
                        filtered_values.remove(index - remove_count);
                        remove_count++;
                    }
                }

                String[] _filtered_entries = filtered_entries.toArray(
                        new String[filtered_entries.size()]
                );
                String[] _filtered_values = filtered_values.toArray(
                        new String[filtered_values.size()]
                );
                // Kept items are added to the field map without clearing it, so text from earlier
                // sets stays available for summaries.
                for (int index = 0; index < _filtered_entries.length; index++) {
                    this.dataEntries.put(_filtered_values[index], _filtered_entries[index]);
                }

                // filterDataOptions gives both data preferences the same filtered list.
                ListPreference widgetData1 = (ListPreference) findPreference("widgetData1");
                widgetData1.setEntries(_filtered_entries);
                widgetData1.setEntryValues(_filtered_values);

                ListPreference widgetData2 = (ListPreference) findPreference("widgetData2");
                widgetData2.setEntries(_filtered_entries);
                widgetData2.setEntryValues(_filtered_values);
            }
        }

        /**
         * Same host rule as onAttach(Activity): any other host throws.
         */
        @Override
        public void onAttach(Context context) {
            // The fragment library's onAttach(Context) also calls onAttach(Activity) when the host
            // is an activity, so the host check may run twice.
            super.onAttach(context);

            if (!(context instanceof WidgetSmallSettingActivity)) {
                throw new RuntimeException(
                        "Call from external class only"
                );
            }

            this.activity = (WidgetSmallSettingActivity) context;
        }

    }

    /**
     * Logs which item a widget slot shows: data selects the label, and widgetNumer selects event
     * WidgetSetting1 or WidgetSetting2. Values without a case, such as 4 or -1, log "none". A
     * widgetNumer other than 1 or 2 logs nothing.
     */
    public static void recordWidgetSetting(
            WidgetSmallSettingActivity instance, int widgetNumer, int data
    ) {
        final String dispItemName;
        switch (data) {
            case 0:
                dispItemName = "use_price";
                break;
            case 1:
                dispItemName = "free";
                break;
            case 2:
                dispItemName = "3days_amount";
                break;
            case 3:
                dispItemName = "dcmpoint";
                break;
            case 5:
                dispItemName = "month_amount";
                break;
            case 6:
                dispItemName = "call_charge";
                break;
            case 7:
                dispItemName = "availabe_amount";
                break;
            case 8:
                dispItemName = "pack";
                break;
            case 9:
                dispItemName = "restrict";
                break;
            case 10:
                dispItemName = "dpoint";
                break;
            case 11:
                dispItemName = "dpoint_limit";
                break;
            case 12:
                dispItemName = "limit_availabe";
                break;
            case 13:
                dispItemName = "limit_restrict";
                break;
            default:
                dispItemName = "none";
                break;
        }

        // ウィジェットの表示項目を記録する
        if (widgetNumer == 1) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            if (tracker.firebaseAnalytics != null) {
                tracker.logEvent(
                        "Application",
                        "WidgetSetting1",
                        dispItemName
                );
            }
        } else if (widgetNumer == 2) {
            AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
            if (tracker.firebaseAnalytics != null) {
                tracker.logEvent(
                        "Application",
                        "WidgetSetting2",
                        dispItemName
                );
            }
        }
    }

    // ポイント項目の場合、ポイントを持っていなければ選択肢に出さない
    public static boolean isPointAvailable(Context context, final String key, AccountStorage account) {
        // With no account the item is allowed. Only the point item is checked, and every other key
        // returns true.
        if (account == null) return true;

        if (context.getResources().getString(R.string.point).equals(key)) {
            // JSONファイルから取り出して確認
            String filename = account.getKey();
            JSONObject json  = null;
            try (FileChannel ch = context.openFileInput(filename + "F").getChannel()) {
                ByteBuffer inBuff = ByteBuffer.allocate((int)ch.size());
                ch.read(inBuff);
                ((Buffer) inBuff).clear();
                byte[] data = new byte[inBuff.capacity()];
                inBuff.get(data);

                MyDocomoApplication sApplication =
                        (MyDocomoApplication) context.getApplicationContext();

                String jsonString = sApplication.dbHelper.decrypt(data);
                if (jsonString != null) {
                    json = new JSONObject(jsonString);
                }
            } catch (JSONException | IOException ignore) { }

            String point = null;
            try {
                if (json != null) {
                    if (json.has("point")) {
                        point = json.getString("point");
                    }
                }
            } catch (JSONException e) { /* print nothing */ }

            // The checks run on the formatted value. The empty_value text, or an integer of 0 or
            // less such as "0" or "-5", hides the item. Text that does not parse as an int falls
            // through to true.
            String _point = StringUtils.format(point, 7);

            // 値が空、または0ポイント以下の場合は対象外とする
            if (context.getString(R.string.empty_value).equals(_point)) {
                return false;
            } else {
                try {
                    if (Integer.parseInt(_point) <= 0) {
                        return false;
                    }
                } catch (java.lang.NumberFormatException ignored) {
                    // print nothing
                }
            }
        }
        return true;
    }

    public static boolean isSharedPlanAccount(Context context, final String key, AccountStorage account) {
        // With no account the item is allowed. Only the two upper-limit items are checked, and
        // every other key returns true.
        if (account == null) return true;

        if (context.getResources().getString(R.string.upper_limit_traffic).equals(key) ||
                context.getResources().getString(R.string.upper_limit_traffic_sum).equals(key)) {
            // JSONファイルから取り出して確認
            String filename = account.getKey();
            JSONObject json  = null;
            try (FileChannel ch = context.openFileInput(filename + "F").getChannel()) {
                ByteBuffer inBuff = ByteBuffer.allocate((int)ch.size());
                ch.read(inBuff);
                ((Buffer) inBuff).clear();
                byte[] data = new byte[inBuff.capacity()];
                inBuff.get(data);

                MyDocomoApplication sApplication =
                        (MyDocomoApplication) context.getApplicationContext();

                String jsonString = sApplication.dbHelper.decrypt(data);
                if (jsonString != null) {
                    json = new JSONObject(jsonString);
                }
            } catch (JSONException | IOException ignore) { }

            // If no plan data can be read, basicData is null and the item stays allowed. Otherwise
            // the item is allowed only for a new plan that is not a new charge plan and whose
            // share contract code is "1" or "2"; every other plan returns false.
            BasicData basicData = BasicData.fromJson(json != null ? json.toString() : null);
            if (basicData != null) {
                MyDocomoApplication applicationContext =
                        (MyDocomoApplication) context.getApplicationContext();
                basicData.setNewPlan(applicationContext.getSettings());
                basicData.setNewChargePlan(applicationContext.getSettings());
                if (basicData.getNewPlan() && !basicData.getNewChargePlan()) {
                    // シェア契約コードで判定
                    return "1".equals(basicData.getShareContractCode(context)) ||
                            "2".equals(basicData.getShareContractCode(context));
                } else {
                    return false;
                }
            }
        }
        return true;
    }
}
