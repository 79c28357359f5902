/*
 * Hosts a tabbed web browser in which each tab is a RelativeLayout added under
 * scroll_linear_layout and kept in layoutsMap under its tab number, with a WebViewFragment found
 * through the layout's view id. onStart drives loading when mAction is "home". It resolves the
 * base URL and checks the static flags set by setAuthUrl and MyDocomoApplication.reloadRequired,
 * then either only restores cookies or picks the target account, rebuilds or reuses tabs, copies
 * the account's decrypted cookies into CookieManager and loads the page. Static fields carry the
 * auth URL, the current account and these flags across instances. Logout runs through cleanUpCache
 * and logoutUser. onUpdateFinished handles an update result and can replay a deferred logout.
 * Closing a tab renumbers the rest through reNumberedLayout.
 */
package jp.co.ixvano.mydocomo.activity;

import app.dispatch.TaskRunner;
import app.dispatch2.TaggedCallback;


import app.ui.BaseMainActivity;
import app.ui.DialogCallback;
import app.ui.LabeledBitmap;

import account.ui.BooleanValue;
import account.ui.MessageDialogFragment;
import account.ui.ItemPickerDialogFragment;
import account.ui.WebViewFragment;

import app.notice.ApiUrlKey;

import app.widget.ApiRequest;
import app.core.lib.common.AccountRepository;
import app.widget.ActionRunner;
import app.widget.ApiEndpoint;
import app.widget.AnalyticsTracker;
import app.widget.AccountManager;
import app.widget.UrlTable;

import app.update.BackgroundTask;

import app.util2.AppUtils;

import api.ConnectType;
import api.UpdateManager;

import dialog.DialogArgs;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import analytics.AnalyticsClient;

import text.StringHasher;

import kotlin.jvm.internal.Intrinsics;

import app.core2.CardData;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;

public class WebViewActivity extends BaseMainActivity implements ApiUrlKey, BooleanValue {
    /**
     * Account whose cookies are loaded into the web view. It is static, so it outlives an activity
     * instance. setAuthUrl compares it by dHash and onStart compares it by getCookieText to decide
     * whether tabs must be rebuilt.
     */
    public static AccountStorage account;
    public static ActionRunner dialogListener;
    /**
     * URL that createArgument hands to each new fragment. onStart replaces it with resolveBaseUrl,
     * which keeps it when non-empty. onDestroy and openPopUpMenu clear it, so the next start falls
     * back to the base URL.
     */
    public static String authUrl;
    /**
     * True forces onStart down the full reload path, which sets it back to false. setAuthUrl sets
     * it when no account is known or the account differs.
     */
    public static boolean isLoadActivity = true;
    /**
     * When true, onStart loads authUrl explicitly in mFragment and then clears it. setAuthUrl sets
     * it to the opposite of isAuthRedirect.
     */
    public static boolean isLoadUrl;
    public static boolean isAuthRedirect;
    public UpdateManager connector;
    public RelativeLayout parentView;
    public RelativeLayout relativeLayout;
    public Intent intent;
    /**
     * When true, logoutUser sets RESULT_OK with the "is_url_contains_hash_exc" extra.
     */
    public boolean mReturnRequest;
    /**
     * Number of tabs and the key of the newest tab, capped at 8 by addTabLayout. It is also used
     * as the image level of every tab's layout_number icon.
     */
    public int layoutCount = 0;
    public WebViewFragment mFragment = null;
    public WebViewFragment mNewTabFragment = null;
    public WebViewFragment mTempFragment = null;
    /**
     * Set true at the end of onStart's full path and cleared by onUpdateFinished. logoutUser
     * starts the service-side logout only while it is true.
     */
    public boolean mIsFragmentWithoutError = false;
    /**
     * Set by cleanUpCache while an update is running (connector non-null), so that
     * onUpdateFinished runs logoutUser again once that update ends.
     */
    public boolean logoutRequested = false;
    public String downloadCacheDir = null;
    public boolean isDisplayDescription = false;
    public String mAction = "home";
    /**
     * Tab layouts keyed by tab number. Keys start at 1 because addTabLayout increments layoutCount
     * before using it, and closeWebView keeps them contiguous through reNumberedLayout.
     */
    public HashMap<Integer, RelativeLayout> layoutsMap = new HashMap<>();
    /**
     * Next view id for a tab layout, which doubles as its fragment container id. It is never reset
     * by resetTabs and wraps back to 1 at Integer.MAX_VALUE.
     */
    public int mId = 1;
    /**
     * Fragment waiting for loadUrlIfReady. onStart sets it when it creates a new fragment, and it
     * is cleared once either onStart or onUpdateFinished calls that method.
     */
    public Fragment fragment = null;
    /**
     * Set by showLayout; while it is true, openNewLayout opens no tab.
     */
    public boolean layoutChanged = false;
    public Integer currentItemId = 0;
    public int customLayoutId = 0;
    /**
     * Snapshot per tab key, filled by showToBitmap. reNumberedLayout takes both the order and the
     * membership of tabs from this map's keys.
     */
    public HashMap<Integer, LabeledBitmap> layoutBitmap = new HashMap<>();

    /**
     * Returns authUrl when it is non-empty. Otherwise it builds the API host joined with
     * "mydocomo/", and a non-empty top-webview URL from the mapping table replaces that when a
     * context is given.
     */
    public static String resolveBaseUrl(Context context) {
        String url = authUrl;
        if (AppUtils.isNullOrEmpty(url)) {
            url = StringHasher.joinPath(UrlTable.getApiUrl(context, ApiEndpoint.API_HOST), "mydocomo/");
            String urlDefault = null;
            if (context != null) {
                FrcMappingTable frcMappingTable = MappingTableUtils.getMappingTable(context);
                if (frcMappingTable != null) {
                    urlDefault = frcMappingTable.getMappingTopWebviewDispUrl();
                }
            }
            if (!AppUtils.isNullOrEmpty(urlDefault)) {
                url = urlDefault;
            }
        }
        return url;
    }

    /**
     * Snapshots authUrl at call time, so callers set authUrl first (openNewLayout does) for the
     * new fragment to start at that URL.
     */
    public static Bundle createArgument() {
        Bundle bundle = new Bundle();
        bundle.putString("last_load_url", authUrl);
        bundle.putBoolean("start_auth", false);
        return bundle;
    }

    /**
     * Works depth-first, so each directory is emptied before its own delete call; a path that does
     * not exist is ignored.
     */
    public static void deleteRecursively(File rootDir) {
        if (!rootDir.exists()) {
            return;
        }
        if (rootDir.isDirectory()) {
            for (File file : rootDir.listFiles()) {
                deleteRecursively(file);
            }
        }
        rootDir.delete();
    }

    /**
     * A null target only forces a full reload and leaves the URL and redirect flags unchanged.
     * Example: isRedirect true gives isLoadUrl false, so onStart handles the page through its
     * redirect branch rather than an explicit loadUrl.
     */
    public static void setAuthUrl(AccountStorage target, String url, boolean isRedirect) {
        if (target == null) {
            isLoadActivity = true;
            return;
        }
        AccountStorage current = account;
        if (current == null) {
            isLoadActivity = true;
        } else {
            isLoadActivity = current.dHash != target.dHash;
        }
        authUrl = url;
        isAuthRedirect = isRedirect;
        isLoadUrl = !isAuthRedirect;
    }

    /**
     * At 8 tabs, the tab under key 8 loses its fragment, map entry and the child view at index 7,
     * and key 8 is reused because layoutCount stays at 8. Otherwise layoutCount grows by one and
     * becomes the new key. The limit branch relies on parentView having been set by an earlier
     * call.
     */
    public final RelativeLayout addTabLayout() {
        Integer lastKey = 8;
        if (this.layoutsMap.size() == 8) {
            // Tab limit reached: the last tab is replaced instead of adding one
            Integer firstKey = 0;
            this.mTempFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(this.layoutsMap.get(lastKey).getId());
            if (this.mTempFragment != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.remove(this.mTempFragment);
                transaction.commitAllowingStateLoss();
                this.mTempFragment = null;
            }
            this.layoutsMap.remove(lastKey);
            this.parentView.removeViewAt(7);
        } else {
            this.layoutCount++;
        }
        this.parentView = (RelativeLayout) findViewById(R.id.scroll_linear_layout);
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(2131559117, null);
        if (this.mId == Integer.MAX_VALUE || this.mId > Integer.MAX_VALUE) {
            this.mId = 1;
        }
        layout.setId(this.mId++);
        layout.setTag(Integer.valueOf(this.layoutCount));
        this.currentItemId = this.layoutCount;
        this.layoutsMap.put(this.layoutCount, layout);
        this.parentView.addView(layout);
        // Every existing tab's layout_number icon gets the new tab count as its image level, so
        // all tabs show the same count.
        for (Integer key : this.layoutsMap.keySet()) {
            RelativeLayout childLayout = this.layoutsMap.get(key);
            WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(childLayout.getId());
            if (fragment != null) {
                ((ImageView) fragment.rootView.findViewById(R.id.dispatch_inner_view).findViewById(R.id.layout_number)).setImageLevel(this.layoutCount);
            }
        }
        return layout;
    }

    public boolean shouldOverrideUrl(String url) {
        return true;
    }

    /**
     * The cookie for authUrl is read before logoutUser expires the auth cookie, and it is passed
     * to BackgroundTask only for the "Action_Device_Info_Change_Button" intent action. The
     * download cache directory is deleted whenever it has been set.
     */
    public final void cleanUpCache() {
        String cookie = authUrl != null ? CookieManager.getInstance().getCookie(authUrl) : "";
        if (this.intent != null && this.intent.getAction() != null && this.intent.getAction().equals("Action_Device_Info_Change_Button")) {
            new BackgroundTask(this, getApplicationContext(), cookie).execute(new Void[0]);
        }
        // While an update is still running, logoutRequested makes onUpdateFinished repeat
        // logoutUser; the immediate call below still runs regardless.
        if (this.connector != null) {
            this.logoutRequested = true;
        }
        if (!TextUtils.isEmpty(this.downloadCacheDir)) {
            deleteRecursively(new File(this.downloadCacheDir));
        }
        logoutUser();
    }

    /**
     * Does nothing after showLayout has set layoutChanged. Otherwise it opens a tab whose fragment
     * starts at url, because authUrl is set before createArgument reads it. It then attaches a
     * TaggedCallback and an AnalyticsClient carrying resultMsg to the new fragment.
     */
    public final void openNewLayout(Message resultMsg, String url) {
        if (!this.layoutChanged) {
            View layout = addTabLayout();
            this.mNewTabFragment = new WebViewFragment();
            authUrl = url;
            Bundle bundle = createArgument();
            this.mNewTabFragment.setArguments(bundle);
            WebViewFragment webViewFragment = this.mNewTabFragment;
            if (webViewFragment != null) {
                webViewFragment.pendingMessage = new TaggedCallback(15, this);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(layout.getId(), this.mNewTabFragment);
            transaction.commitAllowingStateLoss();
            this.mNewTabFragment.pendingTransport = new AnalyticsClient(this, url, resultMsg);
        }
    }

    /**
     * Expires the g_smt_pasrp cookie on every https auth domain by setting it empty with
     * Max-Age=0, then flushes so the removal is persisted.
     */
    public final void clearCacheAuthCookies() {
        CookieManager manager = CookieManager.getInstance();
        if (manager == null) {
            return;
        }
        String[] domains = AuthSdkActivity.getDomains(this);
        for (String domain : domains) {
            manager.setCookie("https://" + domain, "g_smt_pasrp=; Path=/; Max-Age=0; Secure; HttpOnly; SameSite=None");
        }
        manager.flush();
        if (!AppUtils.isNullOrEmpty(authUrl)) {
            manager.getCookie(authUrl);
        }
    }

    /**
     * The service logout (CONNECT_ONLY_LOGOUT through the service manager) runs only when onStart
     * completed and an account is known. Every tab's web view is released and the auth cookie
     * cleared in all cases.
     */
    public final void logoutUser() {
        if (this.mIsFragmentWithoutError) {
            MyDocomoApplication myDocomoApplication = (MyDocomoApplication) getApplicationContext();
            if (account != null) {
                ArrayList<AccountStorage> logoutTargetAccounts = new ArrayList<>();
                logoutTargetAccounts.add(account);
                this.connector = myDocomoApplication.getServiceManager();
                this.connector.startUpdate(account, ConnectType.CONNECT_ONLY_LOGOUT, false, true, null, "", false);
            }
            myDocomoApplication.getSettings();
        }
        for (Integer key : this.layoutsMap.keySet()) {
            RelativeLayout childLayout = this.layoutsMap.get(key);
            WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(childLayout.getId());
            if (fragment != null) {
                fragment.releaseWebView();
            }
        }
        clearCacheAuthCookies();
        if (this.mReturnRequest) {
            Intent authIntent = new Intent();
            authIntent.putExtra("is_url_contains_hash_exc", this.mReturnRequest);
            setResult(RESULT_OK, authIntent);
        }
    }

    /**
     * Returns null until a tab layout has been chosen, and also when that layout holds no
     * fragment.
     */
    public final WebViewFragment getCurrentFragment() {
        if (this.relativeLayout == null) {
            return null;
        }
        return (WebViewFragment) getSupportFragmentManager().findFragmentById(this.relativeLayout.getId());
    }

    /**
     * Clears all tab bookkeeping and removes every WebViewFragment with commitNow, so the removal
     * is finished before onStart adds a fresh first tab with key 1. mId is not reset, so view ids
     * keep increasing.
     */
    public final void resetTabs() {
        this.mFragment = null;
        this.mNewTabFragment = null;
        this.mTempFragment = null;
        this.layoutsMap = new HashMap<>();
        this.layoutCount = 0;
        this.layoutBitmap = new HashMap<>();
        this.currentItemId = 0;
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragmentList = fm.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && (fragment instanceof WebViewFragment)) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNow();
        }
    }

    /**
     * Runs its steps in order: it drops the connector and refreshes the navigation buttons, then a
     * pending logout takes precedence over everything else. Result 1 reloads the current page; any
     * other result clears mIsFragmentWithoutError and loads the waiting fragment.
     */
    public final void onUpdateFinished(int result) {
        this.connector = null;
        if (getCurrentFragment() != null) {
            getCurrentFragment().updateNavButtons();
        }
        if (this.logoutRequested) {
            this.logoutRequested = false;
            logoutUser();
            return;
        }
        if (result == 1) {
            if (getCurrentFragment() != null) {
                getCurrentFragment().reloadPage();
            }
            return;
        }
        this.mIsFragmentWithoutError = false;
        Fragment holder = this.fragment;
        if (holder != null) {
            ((WebViewFragment) holder).loadUrlIfReady();
            this.fragment = null;
        }
    }

    /**
     * Opens the app menu with request code 4001. Clearing authUrl and resetting mAction to "home"
     * make the next onStart resolve the base URL again.
     */
    public final void openPopUpMenu(boolean isHome) {
        AppMenuActivity.openingPopUpMenuFromTop = isHome;
        Intent intent = new Intent(getApplicationContext(), AppMenuActivity.class);
        AccountStorage current = AccountManager.getInstance(this).getCurrentAccount();
        if (current != null) {
            intent.putExtra("TargetDaccountId", current.getCookieText());
        }
        intent.putExtra("OpenModeFromMain", true);
        startActivityForResult(intent, 4001);
        authUrl = null;
        this.isDisplayDescription = false;
        this.mAction = "home";
    }

    /**
     * The key scan is equivalent to containsKey. An existing entry keeps its label and only swaps
     * the icon, while a new entry gets an empty label.
     */
    public final void showToBitmap(Bitmap bitmap, int position) {
        boolean contains = false;
        Iterator<Integer> it = this.layoutBitmap.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (it.next().intValue() == position) {
                contains = true;
                break;
            }
        }
        LabeledBitmap bitmapWithLabel = new LabeledBitmap("", bitmap);
        if (contains) {
            LabeledBitmap bitmapWithLabel2 = this.layoutBitmap.get(Integer.valueOf(position));
            bitmapWithLabel2.icon = bitmap;
            this.layoutBitmap.replace(Integer.valueOf(position), bitmapWithLabel2);
            return;
        }
        this.layoutBitmap.put(Integer.valueOf(position), bitmapWithLabel);
    }

    /**
     * Makes position the current tab and refreshes the options menu. It then posts TaskRunner(8)
     * to the current looper after 200 ms and makes only the matching tab visible.
     */
    public final void showLayout(int position) {
        this.currentItemId = position;
        this.relativeLayout = this.layoutsMap.get(Integer.valueOf(position));
        invalidateOptionsMenu();
        this.layoutChanged = true;
        new Handler(Looper.myLooper()).postDelayed(new TaskRunner(8, this), 200L);
        selectLayout(position);
    }

    /**
     * Dialogs are routed by tag. For "success_add_acount" and "phone_number_setting", only choice
     * 0 acts: it clears the account's deltaInProgress, finishes the dialog's source activity when
     * it is not the handler's own activity, reports result 0 and then finishes this screen.
     * Unknown tags go to ApiRequest.handleDialogAction.
     */
    @Override
    public void onOptionSelected(int which, String tag) {
        super.onOptionSelected(which, tag);
        if (!"success_add_acount".equals(tag) && !"phone_number_setting".equals(tag)) {
            if ("account_sso_caution".equals(tag)) {
                // For this dialog, choice 0 goes back, preferring WebViewFragment.sInstance
                // over the current tab.
                if (which == 0) {
                    WebViewFragment currentInstance = WebViewFragment.sInstance;
                    if (currentInstance != null) {
                        currentInstance.goBackOrFinish(false);
                    } else {
                        getCurrentFragment().goBackOrFinish(false);
                    }
                }
            } else if ("tool_selection".equals(tag)) {
                // For "tool_selection", choice 0 opens the camera and choice 1 the photo picker;
                // other choices only reach the base class.
                if (which != 0) {
                    if (which == 1) {
                        AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                        logger.logEvent("application", "fa_action", "ct_dialog");
                        logger.logEvent("ct", "fa_label", "ct_dialog_tool_photograph");
                        // The photo picker asks for images only.
                        getCurrentFragment().fileLauncher.launch("image/*");
                    }
                } else {
                    AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                    logger.logEvent("application", "fa_action", "ct_dialog");
                    logger.logEvent("ct", "fa_label", "ct_dialog_tool_camera");
                    // A result other than 0 (PERMISSION_GRANTED) asks for the camera with request
                    // code 5, and onRequestPermissionsResult continues from there.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 5);
                    } else {
                        getCurrentFragment().storageLauncher.launch(getCurrentFragment().pendingIntent);
                    }
                }
            } else {
                ApiRequest.handleDialogAction(this, tag, which);
            }
        } else if (which == 0) {
            ActionRunner listener = dialogListener;
            if (listener != null) {
                CardData state = listener.state;
                ApiRequest handler = (ApiRequest) state.holder;
                AccountStorage currentAccount = handler.account;
                // Throws if the handler's account is null, before any state is changed.
                Intrinsics.checkNotNullParameter(currentAccount, "account");
                currentAccount.deltaInProgress = false;
                Activity existing = handler.context;
                Activity sourceActivity = (Activity) state.context;
                if (!sourceActivity.equals(existing)) {
                    sourceActivity.finish();
                }
                handler.notifyResult(0);
            }
            finish();
        }
    }

    /**
     * Null or empty names return at once, so the Back handling that passes null shows nothing.
     * Only "phone_number_setting" and "success_add_acount" receive arguments; any other name is
     * shown with an empty bundle.
     */
    public void showDialog(String dialogName) {
        if (AppUtils.isNullOrEmpty(dialogName)) {
            return;
        }
        Bundle param = new Bundle();
        if (!dialogName.equals("phone_number_setting")) {
            if (dialogName.equals("success_add_acount")) {
                param.putBoolean("cancelable", false);
                param.putString("title", getResources().getString(2131822831));
                if (this.isDisplayDescription) {
                    param.putString("message", getResources().getString(2131822829));
                }
                param.putString("label_positive", getResources().getString(2131822830));
            }
        } else {
            param.putString("message", getResources().getString(2131821543));
            param.putString("label_positive", getResources().getString(2131821544));
            param.putBoolean("cancelable", false);
        }
        // dialogName is passed to showOrQueue as the dialog's tag, with a DialogCallback of kind 7
        // attached.
        this.messageDialog = MessageDialogFragment.newInstance(new DialogCallback(7, this));
        this.messageDialog.setArguments(param);
        this.messageDialog.showOrQueue(getSupportFragmentManager(), dialogName, this);
    }

    /**
     * Tabs are matched on their view tag rather than their map key; the two agree after
     * addTabLayout and reNumberedLayout.
     */
    public final void selectLayout(int position) {
        for (Integer key : this.layoutsMap.keySet()) {
            RelativeLayout child = this.layoutsMap.get(key);
            if (child == null) {
                continue;
            }
            if (((Integer) child.getTag()).intValue() == position) {
                child.setVisibility(View.VISIBLE);
                WebViewFragment fragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(child.getId());
                if (fragment != null) {
                    ((ImageView) fragment.rootView.findViewById(R.id.dispatch_inner_view).findViewById(R.id.layout_number)).setImageLevel(this.layoutCount);
                }
                continue;
            }
            child.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the current tab's page: with forcePop, or when it is the only tab, the screen
     * finishes; otherwise the tab's fragment and layout are removed and the remaining tabs are
     * renumbered with the neighbouring tab shown.
     */
    public final void closeWebView(boolean forcePop) {
        if (forcePop || this.layoutsMap.size() <= 1) {
            finish();
            return;
        }
        int closing = this.currentItemId;
        WebViewFragment current = getCurrentFragment();
        if (current != null) {
            getSupportFragmentManager().beginTransaction().remove(current).commitAllowingStateLoss();
        }
        RelativeLayout layout = this.layoutsMap.remove(Integer.valueOf(closing));
        if (layout != null) {
            this.parentView.removeView(layout);
        }
        this.layoutBitmap.remove(Integer.valueOf(closing));
        this.layoutCount = this.layoutsMap.size();
        // Picks the last key below the closed one in iteration order, or the first key seen if
        // none is lower. Example: keys {1, 2, 4} while closing 3 gives 2; keys {2, 3} while
        // closing 1 gives 2.
        int next = closing;
        for (Integer key : this.layoutsMap.keySet()) {
            if (next == closing || key < closing) {
                next = key;
            }
        }
        this.currentItemId = next;
        this.relativeLayout = this.layoutsMap.get(Integer.valueOf(next));
        reNumberedLayout();
        invalidateOptionsMenu();
    }

    /** The tab picker while it is shown, else null. */
    public final ItemPickerDialogFragment getTabSwitcher() {
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            if (shown instanceof ItemPickerDialogFragment && shown.isAdded()) {
                return (ItemPickerDialogFragment) shown;
            }
        }
        return null;
    }

    /**
     * Each layoutBitmap key gets the next number from 1, and its layout moves with it and is
     * retagged. Example: keys {1, 3, 4} with current 3 become {1, 2, 3}, and the current tab
     * becomes 2.
     */
    public final void reNumberedLayout() {
        HashMap<Integer, LabeledBitmap> tempLayoutBitmap = new HashMap<>();
        HashMap<Integer, RelativeLayout> tempLayoutsMap = new HashMap<>();
        int count = 1;
        for (Integer key : this.layoutBitmap.keySet()) {
            int keyValue = key;
            tempLayoutBitmap.put(Integer.valueOf(count), this.layoutBitmap.get(key));
            RelativeLayout layout = this.layoutsMap.get(key);
            if (layout != null) {
                layout.setTag(Integer.valueOf(count));
            }
            tempLayoutsMap.put(Integer.valueOf(count), layout);
            if (keyValue == this.currentItemId.intValue()) {
                this.currentItemId = count;
            }
            count++;
        }
        this.layoutBitmap = tempLayoutBitmap;
        this.layoutsMap = tempLayoutsMap;
        selectLayout(this.currentItemId);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // showDialog(null) returns at once, so the key event then goes through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            showDialog(null);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void finish() {
        // After finishing, browserFinished is set true and offline false; onCreate and onStart set
        // offline back to true.
        super.finish();
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) getApplicationContext();
        myDocomoApplication.browserFinished = true;
        myDocomoApplication.offline = false;
    }

    @Override
    public final void onBackPressed() {
        // Without a queued message dialog, Back is swallowed, because showDialog(null) does
        // nothing; with one, default handling applies.
        if (this.messageDialog == null) {
            showDialog(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyDocomoApplication) getApplicationContext()).offline = true;
        this.intent = getIntent();
        // Decides whether the "success_add_acount" dialog includes its message text.
        this.isDisplayDescription = this.intent.getBooleanExtra("isDisplayDescription", false);
        // A positive customLayoutId replaces the default content view.
        if (this.customLayoutId > 0) {
            setContentView(this.customLayoutId);
        } else {
            setContentView(2131558469);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared so that the next onStart falls back to resolveBaseUrl.
        authUrl = null;
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) getApplicationContext();
        if (account != null) {
            boolean offline = myDocomoApplication.offline;
            // browserFinished is cleared only when it differs from offline. Example: after finish(),
            // offline false and browserFinished true gives false.
            if ((!offline && myDocomoApplication.browserFinished) || (offline && !myDocomoApplication.browserFinished)) {
                myDocomoApplication.browserFinished = false;
            }
        }
        if (this.fragment != null) {
            this.fragment = null;
        }
        if (this.mFragment != null) {
            this.mFragment = null;
        }
        if (this.mNewTabFragment != null) {
            this.mNewTabFragment = null;
        }
        if (this.mTempFragment != null) {
            this.mTempFragment = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 5 comes from the camera choice in "tool_selection". An empty or denied
        // result shows "error_fail_request_chooser" and cancels the fragment's file callback; a
        // grant launches the pending intent.
        if (requestCode == 5) {
            if (grantResults.length <= 0 || grantResults[0] != 0) {
                showDialog("error_fail_request_chooser");
                getCurrentFragment().cancelFileCallback();
            } else {
                getCurrentFragment().storageLauncher.launch(getCurrentFragment().pendingIntent);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (TextUtils.isEmpty(this.mAction)) {
            this.mAction = "home";
        }
        // Only the "home" action loads content; any other action leaves the screen as it is.
        if (!this.mAction.equals("home")) {
            return;
        }
        authUrl = resolveBaseUrl(this);
        if (!isLoadActivity && !isLoadUrl && !isAuthRedirect && !MyDocomoApplication.reloadRequired) {
            // Nothing to reload: only restore the auth cookies if one of the hosts lost them
            if (account != null) {
                CookieManager cookieManager = CookieManager.getInstance();
                String[] domains = AuthSdkActivity.getDomains(this);
                for (String domain : domains) {
                    // The first auth domain found without cookies triggers a restore of the whole
                    // stored cookie map. An empty store returns without writing or flushing
                    // anything.
                    if (cookieManager.getCookie("https://" + domain) == null) {
                        SecretKey cryptKey = ((MyDocomoApplication) getApplicationContext()).keyManager.getCryptKey();
                        account.loadCookieStore(cryptKey);
                        HashMap<String, String> cookies = account.cookieStore.toPlainMap();
                        if (cookies.isEmpty()) {
                            return;
                        }
                        for (String host : cookies.keySet()) {
                            cookieManager.setCookie(DialogArgs.joinUrl("https://", host), cookies.get(host));
                        }
                        cookieManager.flush();
                        return;
                    }
                }
            }
            return;
        }
        // Full path: clearing isLoadActivity makes the next start skip reloading unless setAuthUrl
        // or reloadRequired asks for it again.
        isLoadActivity = false;
        // An account id of 0 means no specific account was requested, so the current account is
        // used.
        long accountId = this.intent.getLongExtra("Webview_Auth_Account_Id", 0L);
        AccountManager repository = AccountManager.getInstance(this);
        AccountStorage targetAccount;
        if (accountId != 0L) {
            targetAccount = repository.findAccountById(accountId);
        } else {
            targetAccount = repository.getCurrentAccount();
        }
        if (targetAccount == null) {
            return;
        }
        // With a known account and no pending reload, tabs are kept unless the account's cookie
        // text differs. Otherwise reloadRequired is consumed and all tabs are reset.
        if (account != null && !MyDocomoApplication.reloadRequired) {
            if (!account.getCookieText().equals(targetAccount.getCookieText())) {
                resetTabs();
            }
        } else {
            MyDocomoApplication.reloadRequired = false;
            resetTabs();
        }
        account = targetAccount;
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) getApplicationContext();
        myDocomoApplication.offline = true;
        if (this.layoutsMap != null && this.layoutsMap.size() != 0) {
            // The last tab is looked up under key size(), which relies on keys running 1..n
            // without gaps.
            WebViewFragment lastFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(this.layoutsMap.get(Integer.valueOf(this.layoutsMap.size())).getId());
            int position;
            // A redirect arriving while the last tab is still loading opens a new tab for it. A
            // redirect on a finished page instead reloads the current tab through isLoadUrl.
            if (isAuthRedirect && !lastFragment.pageFinished) {
                this.relativeLayout = addTabLayout();
                isAuthRedirect = false;
                HashMap<Integer, RelativeLayout> layouts = this.layoutsMap;
                if (layouts != null) {
                    position = layouts.size();
                } else {
                    position = 1;
                }
            } else {
                position = this.layoutsMap != null ? this.currentItemId.intValue() : 1;
                if (isAuthRedirect && lastFragment.pageFinished) {
                    isLoadUrl = true;
                    isAuthRedirect = false;
                }
            }
            showLayout(position);
            if (this.layoutsMap.get(Integer.valueOf(position)) != null) {
                this.mFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(this.layoutsMap.get(Integer.valueOf(position)).getId());
            }
        } else {
            // After resetTabs the map is empty, so a first tab is created and the stale auth
            // cookie is expired.
            this.layoutsMap = new HashMap<>(8);
            this.relativeLayout = addTabLayout();
            clearCacheAuthCookies();
        }
        this.connector = myDocomoApplication.getServiceManager();
        // A newly created fragment starts from createArgument, which carries authUrl. It is stored
        // in fragment so that loadUrlIfReady runs at the end of this method.
        if (this.mFragment == null) {
            Bundle fragmentBundle = createArgument();
            this.mFragment = new WebViewFragment();
            this.mFragment.setArguments(fragmentBundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this.relativeLayout.getId(), this.mFragment);
            transaction.commitAllowingStateLoss();
            this.fragment = this.mFragment;
        }
        // Directory deleted by cleanUpCache at logout.
        this.downloadCacheDir = new StringBuffer(getApplicationContext().getCacheDir().toString()).append("/image/").toString();
        this.connector = null;
        if (getCurrentFragment() != null) {
            getCurrentFragment().updateNavButtons();
        }
        // Enables the service-side logout in logoutUser.
        this.mIsFragmentWithoutError = true;
        CookieManager.getInstance().setAcceptCookie(true);
        // The stored cookies are decrypted with the application's key and written per host over
        // https, then flushed before any page loads.
        SecretKey cryptKey = myDocomoApplication.keyManager.getCryptKey();
        account.loadCookieStore(cryptKey);
        HashMap<String, String> cookies = account.cookieStore.toPlainMap();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String domain : cookies.keySet()) {
            cookieManager.setCookie(DialogArgs.joinUrl("https://", domain), cookies.get(domain));
        }
        cookieManager.flush();
        if (isLoadUrl) {
            this.mFragment.loadUrl(authUrl);
            isLoadUrl = false;
        }
        Fragment holder = this.fragment;
        if (holder != null) {
            ((WebViewFragment) holder).loadUrlIfReady();
            this.fragment = null;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Persists the web view's cookies whenever the screen leaves the foreground.
        CookieManager.getInstance().flush();
    }

    @Override
    public final void onNotify() {
    }
}
