package jp.co.ixvano.mydocomo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import account.ui.BaseDialogFragment;
import account.ui.DPointHomeFragment;
import account.ui.DataUsageFragment2;
import account.ui.HomeFragment;
import account.ui.MessageDialogFragment;
import account.ui.NotificationPermissionDialog;
import account.ui.UsageFeeFragment;
import app.ui.ActivityCleanupListener;
import app.ui.LoginDialogListener;
import app.widget.AccountManager;
import app.widget.HostKey;
import app.widget.UrlTable;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.gson.MonthData;
import jp.co.ixvano.mydocomo.gson.MonthDataChild;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.ChildInfoCache;
import jp.co.ixvano.mydocomo.model.UsageCache;
import jp.co.ixvano.mydocomo.model.UserDataCache;

/**
 * Home of the app. The bottom tabs switch between the home, usage fee, data usage and points
 * screens (fragments in the container) and the browser tabs that WebViewActivity keeps. The
 * screens show the data stored for the current account; the view mode comes from the
 * "main_view_mode" extra ("home" when absent).
 */
public class MainActivity extends WebViewActivity {

    /**
     * True while the separate-login dialog is up; its listener clears it. While it is set, web
     * pages are not handed to shouldOverrideUrl.
     */
    public static boolean sIsShowingViewDialog = false;

    /** Set when the screen was opened from a push notification or the notice list. */
    public boolean isFromPushNotification = false;
    public BaseDialogFragment passcodeDialog;
    public BaseDialogFragment notificationDialog;
    /** Runs once the storage permission asked under request code 1 is granted. */
    public Runnable pendingPermissionCallback;

    public BasicData basicData;
    public ArrayList<MonthData> monthDataList;
    public ArrayList<MonthData> monthDataTotalList;
    public ArrayList<Parcelable> monthDataChildList;
    public RadioGroup tabGroup;

    // region loadMonthDataList

    /**
     * Reads the stored month files ("<dHash>yyyyMM") of the account whose row id is given,
     * oldest first. Each file's month is the billing month, so the data is dated a month
     * earlier. Returns null when the account is unknown or nothing is stored.
     */
    public static ArrayList<MonthData> loadMonthDataList(Context context, long accountTimestamp) {
        AccountStorage account = AccountManager.getInstance(context).findAccountById(accountTimestamp);
        if (account == null) {
            return null;
        }
        return loadMonths(context, account, "", 0);
    }

    /**
     * kind 0 reads the month files, 1 the "_total" files and 2 the "_child" files.
     */
    public static ArrayList loadMonths(Context context, AccountStorage account, String suffix, int kind) {
        if (TextUtils.isEmpty(account.dHash)) {
            return null;
        }
        Pattern pattern = Pattern.compile("^" + account.dHash + "([0-9]{6})" + suffix + "$");
        ArrayList<String> months = new ArrayList<>();
        File[] files = context.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                Matcher matcher = pattern.matcher(file.getName());
                if (matcher.find()) {
                    months.add(matcher.group(1));
                }
            }
        }
        if (months.isEmpty()) {
            return null;
        }
        // yyyyMM sorts as text in calendar order.
        Collections.sort(months);
        ArrayList result = new ArrayList();
        for (String month : months) {
            if (kind == 2) {
                ChildInfoCache cache = new ChildInfoCache();
                if (cache.loadFile(context, account.dHash, month)) {
                    MonthDataChild child = MonthDataChild.fromJson(cache.json);
                    if (child != null) {
                        result.add(child);
                    }
                }
                continue;
            }
            UsageCache cache = new UsageCache();
            boolean loaded = kind == 1
                    ? cache.loadTotalFile(context, account.dHash, month)
                    : cache.loadFile(context, account.dHash, month);
            MonthData data = loaded ? MonthData.fromJson(cache.json) : null;
            if (data == null) {
                continue;
            }
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("yyyyMM").parse(month));
            } catch (ParseException ignored) {
            }
            calendar.add(Calendar.MONTH, -1);
            data.setDate(calendar.getTime());
            result.add(data);
        }
        return result;
    }
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // WebViewActivity inflates this layout; its scroll_linear_layout holds the browser tabs.
        customLayoutId = R.layout.activity_main;
        Intent intent = getIntent();
        String mode = intent.getStringExtra("main_view_mode");
        boolean fromPush = !TextUtils.isEmpty(intent.getStringExtra("PushTransitionFlag"))
                || !TextUtils.isEmpty(intent.getStringExtra("PushCallFromNoticeList"));
        super.onCreate(savedInstanceState);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String tabMode = modeOfTab(checkedId);
                if (tabMode != null && !tabMode.equals(mAction)) {
                    setMainViewMode(tabMode, isFromPushNotification, true, false);
                }
            }
        });
        setMainViewMode(TextUtils.isEmpty(mode) ? "home" : mode, fromPush, true, false);
        showNotificationPermissionDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.intent = intent;
        String mode = intent.getStringExtra("main_view_mode");
        boolean fromPush = !TextUtils.isEmpty(intent.getStringExtra("PushTransitionFlag"))
                || !TextUtils.isEmpty(intent.getStringExtra("PushCallFromNoticeList"));
        if (!TextUtils.isEmpty(mode)) {
            setMainViewMode(mode, fromPush, true, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The app menu (request 4001) hands back the MainActivity intent it would have started
        // when the account did not change.
        if (requestCode == 4001 && resultCode == RESULT_OK && data != null) {
            String mode = data.getStringExtra("main_view_mode");
            setMainViewMode(TextUtils.isEmpty(mode) ? "home" : mode, isFromPushNotification, true, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            Runnable callback = pendingPermissionCallback;
            pendingPermissionCallback = null;
            if (callback != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callback.run();
            }
        }
    }

    /**
     * Switches the screen. reload reads the stored data again before the screen is shown;
     * currentArea opens the data usage screen on the current area's amounts.
     */
    public final void setMainViewMode(String mode, boolean fromPush, boolean reload, boolean currentArea) {
        mAction = mode;
        isFromPushNotification = fromPush;
        if (reload) {
            loadScreenData(mode);
        }
        showScreen(null, null, null, Boolean.TRUE, Boolean.valueOf(currentArea));
    }

    /**
     * Reads the current account's stored basic data and month data. An empty mode keeps the
     * current one.
     */
    public final void loadScreenData(String mode) {
        if (!TextUtils.isEmpty(mode)) {
            mAction = mode;
        }
        AccountStorage account = AccountManager.getInstance(this).getCurrentAccount();
        basicData = null;
        monthDataList = null;
        monthDataTotalList = null;
        monthDataChildList = null;
        if (account == null) {
            return;
        }
        UserDataCache cache = new UserDataCache(this);
        if (cache.loadFromFile(account.dHash)) {
            basicData = BasicData.fromJson(cache.toJsonString());
        }
        monthDataList = loadMonths(this, account, "", 0);
        monthDataTotalList = loadMonths(this, account, "_total", 1);
        monthDataChildList = loadMonths(this, account, "_child", 2);
    }

    /**
     * Shows the screen of the current mode, or the one screenKey names ("usage_fee-<line>-<month>"
     * opens the fee screen on that month, "amount_data" the data usage screen). resultCode is the
     * last update's result and errorCards the home's two error-card flags, both handed to the
     * screen; currentArea goes to the data usage screen. replace swaps the shown screen out;
     * otherwise the new one is put on top of it, and back returns to it.
     */
    public final void showScreen(String screenKey, Integer resultCode, ArrayList errorCards, Boolean replace, Boolean currentArea) {
        String selectMonth = null;
        if ("amount_data".equals(screenKey)) {
            mAction = "past_data";
        } else if (screenKey != null && screenKey.startsWith("usage_fee-")) {
            mAction = "past_fee";
            String[] parts = screenKey.split("-", -1);
            selectMonth = parts.length > 2 && !parts[2].isEmpty() ? parts[2] : null;
        }
        Fragment fragment;
        View webTabs = findViewById(R.id.scroll_linear_layout);
        switch (mAction) {
            case "past_fee":
                fragment = UsageFeeFragment.newInstance(basicData, monthDataList, monthDataTotalList,
                        monthDataChildList, null, selectMonth, resultCode);
                break;
            case "past_data":
                fragment = DataUsageFragment2.newInstance(basicData, Boolean.TRUE.equals(currentArea), resultCode);
                break;
            case "dpoint": {
                fragment = new DPointHomeFragment();
                Bundle args = new Bundle();
                args.putParcelable("basic_data", basicData);
                fragment.setArguments(args);
                break;
            }
            case "web":
                fragment = null;
                break;
            default: {
                fragment = new HomeFragment();
                Bundle args = new Bundle();
                args.putParcelable("basic_data", basicData);
                args.putParcelableArrayList("month_data_list ", monthDataList);
                args.putParcelableArrayList("month_data_total_list ", monthDataTotalList);
                args.putParcelableArrayList("month_data_child_info_list ", monthDataChildList);
                ArrayList<Integer> codes = new ArrayList<>();
                codes.add(resultCode);
                args.putIntegerArrayList("data_update_result_code", codes);
                if (errorCards != null && errorCards.size() == 2) {
                    args.putBooleanArray("home_info_error_card_flag_array",
                            new boolean[]{(Boolean) errorCards.get(0), (Boolean) errorCards.get(1)});
                }
                fragment.setArguments(args);
                break;
            }
        }
        webTabs.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        findViewById(R.id.main_fragment_container).setVisibility(fragment == null ? View.GONE : View.VISIBLE);
        selectTab(mAction);
        if (fragment == null || isFinishing()) {
            return;
        }
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current == null || Boolean.TRUE.equals(replace)) {
            transaction.replace(R.id.main_fragment_container, fragment, mAction);
        } else {
            transaction.add(R.id.main_fragment_container, fragment, mAction);
            transaction.addToBackStack(mAction);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called after a tab's inner screen was removed or shown: the tab bar follows the fragment
     * now shown.
     */
    public final void notifyActivityListeners() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (current != null && current.getTag() != null) {
            selectTab(current.getTag());
        }
    }

    /**
     * The d-account login page asks for a login apart from the app's: it does not open in the
     * main screen's web tab. The separate-login dialog is shown once and true is returned, so the
     * caller steps the page back. Other pages, or a dialog already up, give false.
     */
    public boolean showViewDialogIfNeeded(String url) {
        if (sIsShowingViewDialog || TextUtils.isEmpty(url) || !isLoginPage(url)) {
            return false;
        }
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.main_separate_login_title));
        args.putString("message", getString(R.string.main_separate_login_message));
        args.putString("label_positive", getString(R.string.main_separate_login_ok));
        args.putBoolean("cancelable", false);
        MessageDialogFragment viewDialog = MessageDialogFragment.newInstance(new LoginDialogListener(0));
        viewDialog.setArguments(args);
        sIsShowingViewDialog = true;
        viewDialog.showOrQueue(getSupportFragmentManager(), "separate_login_dialog", this);
        return true;
    }

    public static boolean isLoginPage(String url) {
        Uri page = Uri.parse(url);
        for (HostKey key : new HostKey[]{HostKey.ARCV_HOST, HostKey.ARCV_HOST_BY_TOKEN}) {
            Uri login = Uri.parse((String) UrlTable.webUrls.get(key));
            if (TextUtils.equals(page.getHost(), login.getHost()) && TextUtils.equals(page.getPath(), login.getPath())) {
                return true;
            }
        }
        return false;
    }

    /**
     * From API 33 on, the notification permission is asked once through its dialog while it is
     * not granted.
     */
    public final void showNotificationPermissionDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || notificationDialog != null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.main_notification_permission_title));
        args.putString("message", getString(R.string.main_notification_permission_message));
        args.putString("label_positive", getString(R.string.main_notification_permission_ok));
        NotificationPermissionDialog dialog = new NotificationPermissionDialog();
        dialog.host = new ActivityCleanupListener(this, 2);
        dialog.setArguments(args);
        notificationDialog = dialog;
        dialog.showOrQueue(getSupportFragmentManager(), "notification_permission", this);
    }

    public final void selectTab(String mode) {
        int id;
        switch (mode) {
            case "past_fee":
                id = R.id.main_tab_fee;
                break;
            case "past_data":
                id = R.id.main_tab_data;
                break;
            case "dpoint":
                id = R.id.main_tab_point;
                break;
            case "web":
                id = R.id.main_tab_web;
                break;
            case "home":
                id = R.id.main_tab_home;
                break;
            default:
                return;
        }
        if (tabGroup != null && tabGroup.getCheckedRadioButtonId() != id) {
            tabGroup.check(id);
        }
    }

    public static String modeOfTab(int tabId) {
        if (tabId == R.id.main_tab_home) return "home";
        if (tabId == R.id.main_tab_fee) return "past_fee";
        if (tabId == R.id.main_tab_data) return "past_data";
        if (tabId == R.id.main_tab_point) return "dpoint";
        if (tabId == R.id.main_tab_web) return "web";
        return null;
    }
}
