/*
 * Drives sign-in through an OpenID Connect SDK and turns the outcome into per-account cookie maps
 * for a ResultCallback. startFlow runs configureUrls first and records the flow type, account key
 * and account type. It takes the first grouped account as the main account and then chooses a
 * path. If an account already has cookies in the SDK store, startAuthFlow reuses its encrypted
 * per-domain cookies when every domain is present and valid, and otherwise asks FenveNixManager
 * for an OTP refresh. With no usable account, startLogin launches FenveNixAuthenticationActivity
 * through the registered launcher. The instance fields hold the state that one flow shares across
 * these calls, and dialog keys collected in failureStates travel with every result.
 * buildDialogBundle supplies the dialog contents for those keys.
 */
package jp.co.ixvano.mydocomo.activity;

import ui.AuthFlowTask;
import app.ui.AuthResultHandler;
import app.ui.BaseAuthActivity;
import app.ui.BaseMainActivity;
import app.ui.ResultCallback;
import app.ui.FragmentCallback;

import account.ui.MessageDialogFragment;

import app.widget.ApiRequest;
import app.widget.UrlHelper;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import app.widget.ServerBase;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import api.ConnectType;

import app.fenvenix.AuthParams;
import app.fenvenix.ExtendedAuthParams;
import app.fenvenix.FenveNixManager;

import flow.MainFlowCallback;

import dialog.DialogArgs;

import kotlin.jvm.internal.Intrinsics;

import analytics2.AnalyticsEvent;
import analytics2.AuthSdk;
import analytics2.AuthUtils;
import analytics2.FenveNixStore;

import app.widget.AddAccountState;
import com.ixvano.android.openidconnectsdk.auth.FenveNixAuthenticationActivity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.FrcMappingTable;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.MappingTableUtils;

import enums.ErrorMapper;

/**
 * 認証SDKを利用するための認証基底クラス.
 *
 */
public class AuthSdkActivity extends AppCompatActivity {
    /** ドメイン定数定義 */
    public static final String[] DEFAULT_DOMAINS = new String[]{"login.carrier-one.example", "portal.carrier-one.example",
        "config.carrier-one.example", "gateway.carrier-one.example", "hub.carrier-one.example", "carrier-one.example"};
    /**
     * Dialog keys collected during one flow. startFlow replaces the list and dispatchResult
     * appends to it. The same list object is passed to every onResult call, so a receiver sees all
     * keys added so far.
     */
    public ArrayList failureStates;
    /**
     * Stays null unless set elsewhere. startAddAccount passes it unchanged as the add request's
     * params.
     */
    public HashMap dataStrings;

    /**
     * The add-account request started last by startAddAccount. onBackPressed uses it to close its
     * progress dialog and detach its listener.
     */
    public ApiRequest currentRequest;

    /**
     * Empty until configureUrls runs. startLogin passes appUrl, mydocomoUrl and authUrl into
     * AuthParams, and startAuthFlow hands refreshUrl to the OTP refresh.
     */
    public String appUrl;
    public String mydocomoUrl;
    public String authUrl;
    public String refreshUrl;
    public String ruleUrl;

    /**
     * Only "auth_flow_type_full", "auth_flow_type_main" and "auth_flow_type_sel" are recognised.
     * Any other value makes startFlow report a null result at once and makes dispatchResult skip
     * its main-account checks.
     */
    public String authFlowType;
    public String accountKey;
    /**
     * A value of 3 switches startAddAccount to CONNECT_AUTH_APL_BASE, and the value is also copied
     * into the request's mode.
     */
    public int accountType;

    /**
     * For the full and main flows, startFlow wraps the caller's callback in MainFlowCallback.
     * startWithAccount then overwrites this field with the unwrapped callback, so the wrapper
     * survives only when the main account is refreshed directly.
     */
    public ResultCallback callback;
    /**
     * Becomes the add request's accountTag. The value "account_auto_add_same_group" also makes
     * startAddAccount look up accountKey for its dPtClubNo.
     */
    public String addMode;

    /**
     * The first grouped account at the time startFlow runs, or null if there is none.
     * dispatchResult compares the key of each result with this account.
     */
    public AccountStorage currentAccount;
    /**
     * startFlow sets this to 0 for the full and main flows. When it holds -1, dispatchResult adds
     * no failure keys.
     */
    public int fallbackState;

    /**
     * Registered in a field initializer, which runs during construction and so before the activity
     * starts, as the Activity Result API requires. Results of the SDK sign-in started by
     * startLogin come back to AuthResultHandler with variant 0.
     */
    public final ActivityResultLauncher<Intent> launcher
            = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AuthResultHandler(this, 0));

    /**
     * Sets per-flow defaults: the full flow, account type 1, automatic add mode and empty URLs
     * until configureUrls runs.
     */
    public AuthSdkActivity() {
        dataStrings = null;
        failureStates = new ArrayList<>();
        currentRequest = null;
        appUrl = "";
        mydocomoUrl = "";
        authUrl = "";
        refreshUrl = "";
        ruleUrl = "";
        authFlowType = "auth_flow_type_full";
        accountKey = null;
        accountType = 1;
        callback = null;
        addMode = "account_auto_add";
        currentAccount = null;
        fallbackState = 0;
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new AuthResultHandler(this, 1));
    }

    /**
     * Returns true when some AccountStorage in list has cookie text equal to accountKey. A null
     * key, a null list or an empty list gives false. For example, key "k2" against accounts with
     * texts "k1" and "k2" gives true on the second element.
     */
    public static boolean containsAccount(final AuthSdkActivity activity, final List list, final String accountKey) {
        boolean found = false;
        if (accountKey != null && list != null && list.size() > 0) {
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (((AccountStorage) iterator.next()).getCookieText().equals(accountKey)) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    /**
     * ドメイン配列を取得する.
     *
     * @param context Context.
     * @return ドメイン配列
     */
    public static String[] getDomains(final Context context) {
        // The remote mapping table's domain list is used when it is non-empty. Otherwise, or for a
        // null context, DEFAULT_DOMAINS is returned (either list as the server setting points it,
        // ServerBase.hosts). Callers index the result and compare its
        // length, so order and count matter.
        List<String> domainList = null;
        // A null context skips the remote mapping table, so the defaults are used.
        if (context == null) {
            final int mappingState = MappingTableUtils.NO_VALUE;
        } else {
            final FrcMappingTable mappingTable = MappingTableUtils.getMappingTable(context);
            if (mappingTable != null) {
                domainList = mappingTable.getMappingRequestFenvenixDomainList();
            }
        }
        // An empty remote list is treated like a missing one and falls through to the defaults.
        if (domainList != null && domainList.size() > 0) {
            final String[] array = new String[domainList.size()];
            for (int i = 0; i < domainList.size(); ++i) {
                array[i] = domainList.get(i);
            }
            return ServerBase.hosts(array);
        }
        final NotificationHelper helper = MyDocomoApplication.helper;
        return ServerBase.hosts(DEFAULT_DOMAINS);
    }

    /**
     * Only the code "-1011" is suppressed, so showErrorDialog returns without showing anything for
     * it.
     */
    public static boolean isReportable(final String errorCode) {
        return !errorCode.equals("-1011");
    }

    /**
     * The errorCode only decides whether anything is shown. The dialog itself is always built with
     * "sdk_memory_error", so the text does not vary with the code. Any exception thrown while
     * building or showing the dialog is swallowed, and in that case nothing appears.
     */
    public void showErrorDialog(final String errorCode) {
        try {
            if (!isReportable(errorCode)) {
                return;
            }
            final Bundle dialogBundle = this.buildDialogBundle(this, "error_authsdk", "", "sdk_memory_error", false);
            // Checking the "error_authsdk" tag keeps a second copy of the dialog from stacking on
            // one that is already shown. The activity type decides which dialog field and which
            // FragmentCallback variant (14 or 13) are used.
            if (this.getSupportFragmentManager() != null && this.getSupportFragmentManager().findFragmentByTag("error_authsdk") == null) {
                if (this instanceof BaseAuthActivity) {
                    ((BaseAuthActivity) this).messageDialog = MessageDialogFragment.newInstance(new FragmentCallback(14, this));
                    ((BaseAuthActivity) this).messageDialog.setArguments(dialogBundle);
                    ((BaseAuthActivity) this).messageDialog.showOrQueue(this.getSupportFragmentManager(), "error_authsdk", this);
                }
                else if (this instanceof BaseMainActivity) {
                    ((BaseMainActivity) this).messageDialog = MessageDialogFragment.newInstance(new FragmentCallback(13, this));
                    ((BaseMainActivity) this).messageDialog.setArguments(dialogBundle);
                    ((BaseMainActivity) this).messageDialog.showOrQueue(this.getSupportFragmentManager(), "error_authsdk", this);
                    // This subclass-specific cleanup and the delayed flag reset run only on the
                    // BaseMainActivity path.
                    if (this instanceof AppMenuActivity) {
                        ((AppMenuActivity) this).clearMenuState();
                    }
                    else if (this instanceof DAccountFirstLoginActivity) {
                        ((DAccountFirstLoginActivity) this).dismissAuthDialog();
                    }
                    else if (this instanceof AuthenticateUseOfWidgetsActivity) {
                        ((AuthenticateUseOfWidgetsActivity) this).dismissDialog();
                    }
                    AppUtils.resetFlagDelayed(this.getApplicationContext());
                }
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Returns the keys of the SDK's RP cookie store, in the map's iteration order, bracketed by
     * start and finish analytics events for "rpc_getMultiList". FenveNixManager.getInstance is
     * called before FenveNixManager.appContext is read on the next line. Callers use the result as
     * the list of accounts the SDK can still refresh.
     */
    public final ArrayList getAccountKeys() {
        FenveNixManager.getInstance(this);
        AuthSdk.getInstance(FenveNixManager.appContext);
        // The finish event (type 2) is created up front but sent only after the store has been
        // read. The start event (type 1) goes out immediately.
        final AnalyticsEvent finishEvent = new AnalyticsEvent("rpc_getMultiList", 2);
        new AnalyticsEvent("rpc_getMultiList", 1).send(AuthSdk.appContext);
        final FenveNixStore cookieStore = FenveNixStore.getInstance(AuthSdk.appContext);
        AuthUtils.currentMethodName();
        final ArrayList<String> list = new ArrayList<>();
        for (final Object item : cookieStore.loadCookies().entrySet()) {
            list.add((String) ((Map.Entry) item).getKey());
        }
        AuthUtils.currentMethodName();
        finishEvent.send(AuthSdk.appContext);
        if (list.size() > 0) {
            for (final String key : list) {}
        }
        return list;
    }

    /**
     * An account is a delete target of the sign-in SDK when its key is among the stored RP cookie
     * keys (getAccountKeys); others have nothing stored to remove.
     */
    public final boolean isDeleteTarget(final String key) {
        // Each call reloads the whole store and sends both analytics events again.
        return getAccountKeys().contains(key);
    }

    /**
     * Starts the server-side add of an account with the given service token, showing progress. The
     * request is kept in currentRequest so that a back press can cancel its dialog.
     */
    public final void startAddAccount(final String serviceToken) {
        final UrlHelper accountManager = AccountManager.factory;
        final AddAccountState sharedState = new AddAccountState();
        sharedState.activity = this;
        sharedState.accounts = accountManager.getInstance(this.getApplicationContext()).getGroupedAccounts();
        final ConnectType defaultType = ConnectType.CONNECT_AUTH_ADD_ACCOUNT;
        // For example, accountType 3 gives CONNECT_AUTH_APL_BASE, while 1 or 2 give
        // CONNECT_AUTH_ADD_ACCOUNT.
        final ConnectType requestType = this.accountType == 3 ? ConnectType.CONNECT_AUTH_APL_BASE : defaultType;
        final Object previousState = ApiRequest.pendingDownloader;
        final int accountType = this.accountType;
        final NotificationHelper helper = MyDocomoApplication.helper;
        final ApiRequest currentRequest = new ApiRequest();
        // Account index -1 and an empty tag value are the defaults. Only the same-group mode below
        // replaces the tag value.
        currentRequest.accountIndex = -1;
        currentRequest.showAddedMessage = false;
        currentRequest.needsAccount = false;
        currentRequest.source = "";
        currentRequest.forceRefresh = false;
        currentRequest.apiClient = null;
        currentRequest.listener = null;
        currentRequest.accountTagValue = "";
        currentRequest.context = this;
        currentRequest.mode = accountType;
        currentRequest.requestType = requestType;
        currentRequest.daccountId = null;
        currentRequest.serviceToken = serviceToken;
        currentRequest.showProgress = true;
        this.currentRequest = currentRequest;
        this.currentRequest.accountTag = this.addMode;
        // In same-group mode accountKey must resolve to a stored account, because its dPtClubNo is
        // read without a null check.
        if (this.addMode.equals("account_auto_add_same_group")) {
            this.currentRequest.accountTagValue = accountManager.getInstance(this.getApplicationContext()).findAccountByKey(this.accountKey).dPtClubNo;
        }
        // The shared state, which holds this activity and a snapshot of the grouped accounts, is
        // placed in the static field before connect, so it is already there when the request runs.
        ApiRequest.pendingDownloader = sharedState;
        this.currentRequest.params = this.dataStrings;
        this.currentRequest.connect();
    }

    /** g_smt_pasrp を含むクッキーのみをドメインごとに抽出する. */
    public final HashMap filterCookies(final Map cookies) {
        if (cookies == null) {
            return null;
        }
        final String[] domains = getDomains(this.getApplicationContext());
        final HashMap filtered = new HashMap<>();
        final int length = domains.length;
        int i = 0;
        while (i < length) {
            final String domain = domains[i];
            final String cookie = (String) cookies.get(domain);
            final String[] split = cookie.split(";");
            final int partCount = split.length;
            String matched = "";
            for (int j = 0; j < partCount; ++j) {
                // This is a substring test, not a name comparison. For example, "a=1;
                // g_smt_pasrp=xyz" matches on its second part, and the full string "a=1;
                // g_smt_pasrp=xyz" is what gets stored.
                if (split[j].indexOf("g_smt_pasrp") != -1) {
                    matched = cookie;
                    break;
                }
            }
            // Domains with no match are left out, so the result can have fewer entries than there
            // are domains.
            if (matched.length() > 0) {
                filtered.put(domain, matched);
            }
            ++i;
        }
        return filtered;
    }

    /**
     * Maps the prompt type through ErrorMapper.ordinalOf: ordinal 1 gives "relogin", ordinal 2
     * gives "login", and every other ordinal sends no prompt. It then builds the SDK request and
     * launches the sign-in screen.
     */
    public final void startLogin(final int promptType) {
        FenveNixManager.getInstance(this);
        final int ordinal = ErrorMapper.ordinalOf(promptType);
        String prompt;
        if (ordinal != 0) {
            if (ordinal == 1) {
                prompt = "relogin";
            } else if (ordinal == 2) {
                prompt = "login";
            } else {
                prompt = null;
            }
        } else {
            prompt = null;
        }
        Log.d("AuthSdkActivity", "prompt:" + prompt);
        final String appUrl = this.appUrl;
        final String mydocomoUrl = this.mydocomoUrl;
        final String authUrl = this.authUrl;
        final AuthParams authParams = new AuthParams(appUrl, mydocomoUrl, prompt, authUrl);
        AuthSdk.getInstance(FenveNixManager.appContext);
        // The comparison is made before nextId assigns the new state. When the last id and the
        // last state differ, cancelPending is called.
        final boolean stateChanged = AuthSdk.lastId != AuthSdk.lastState;
        AuthSdk.lastState = AuthSdk.nextId();
        if (stateChanged) {
            AuthSdk.cancelPending();
        }
        final Object reservedKeys = ExtendedAuthParams.AUTH_PARAM_KEYS;
        final ExtendedAuthParams request = new ExtendedAuthParams(authParams.endpointUri, authParams.authLevelUri, authParams.serviceKey, authParams.prompt);
        // The state is cleared on the copy and is not taken over from the base parameters.
        request.state = null;
        for (final Object item : authParams.extras.entrySet()) {
            final Map.Entry entry = (Map.Entry) item;
            final String key = (String) entry.getKey();
            final String value = (String) entry.getValue();
            // An extra passes only if the key is non-null, non-empty, at most 36 characters long
            // and not a reserved auth parameter name, and the value is non-empty and at most 10240
            // characters. For example, a 37-character key is silently dropped.
            if (key != null && value != null && !ExtendedAuthParams.AUTH_PARAM_KEYS.contains(key) && !key.isEmpty() && key.length() <= 36 && !value.isEmpty() && value.length() <= 10240) {
                request.extraParams.put(key, value);
            }
        }
        // This is set before the launch so the SDK state is in place when
        // FenveNixAuthenticationActivity starts.
        AuthSdk.mode = 2;
        final Intent intent = new Intent(this, FenveNixAuthenticationActivity.class);
        intent.putExtra("request", request);
        // isMulti=true asks the SDK activity for the multi-account mode.
        intent.putExtra("isMulti", true);
        this.launcher.launch(intent);
    }

    /**
     * Searches the SDK store keys with equals on each stored key, so a null accountKey never
     * matches. An empty store gives false. Each call reloads the store through getAccountKeys.
     */
    public final boolean hasAccount(final String accountKey) {
        boolean found = false;
        final ArrayList accountKeys = this.getAccountKeys();
        if (accountKeys.size() > 0) {
            final Iterator<String> iterator = accountKeys.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(accountKey)) {
                    found = true;
                    return found;
                }
            }
            found = false;
        }
        return found;
    }

    /**
     * super is not called, so a back press here does not run the default finishing. With no
     * request in flight it does nothing at all. Clearing the listener keeps a late response from
     * reaching this activity.
     */
    @Override
    public void onBackPressed() {
        final ApiRequest currentRequest = this.currentRequest;
        if (currentRequest != null) {
            currentRequest.dismissDialog();
            this.currentRequest.listener = null;
        }
    }

    /**
     * Calls buildDialogBundle in check mode. For example, "account_add" gives a filled bundle
     * (true), while "error_authsdk" gives null, an unknown key gives an empty bundle, and an empty
     * key gives null, all of which yield false.
     */
    public final boolean hasDialogBundle(final Activity activity, final String dialogKey) {
        final BaseBundle dialogBundle = this.buildDialogBundle(activity, dialogKey, "", "", true);
        return dialogBundle != null && dialogBundle.size() > 0;
    }

    /**
     * Reuses stored cookies when they cover every domain and all are valid. Otherwise it falls
     * through to an OTP refresh whose outcome AuthFlowTask handles. notifyCallback chooses direct
     * delivery to this.callback, or routing through dispatchResult, which adds failure keys.
     */
    public final void startAuthFlow(final int promptType, final String accountKey, final boolean notifyCallback) {
        final AccountStorage account = AccountManager.factory.getInstance(this.getApplicationContext()).findAccountByKey(accountKey);
        final SecretKey secretKey = ((MyDocomoApplication) this.getApplicationContext()).keyManager.getCryptKey();
        final String[] domains = getDomains(this.getApplicationContext());
        checkCookies: {
            if (account != null) {
                // Throws if the crypt key is null, which ends the method before any refresh
                // starts.
                Intrinsics.checkNotNullParameter(secretKey, "secretKey");
                account.loadCookieStore(secretKey);
                // For example, with 6 domains and 6 stored entries the per-domain checks run. With
                // 5 stored entries the cookies are saved and the refresh runs instead.
                if (domains.length == account.cookieStore.getCookies().size()) {
                    for (int length = domains.length, j = 0; j < length; ++j) {
                        if (account.cookieStore.getCookies().get(domains[j]) == null) {
                            account.saveCookies(secretKey);
                            // A domain missing from a full-size map leads to a save followed by a
                            // refresh. An invalid domain leads to a refresh without a save.
                            break checkCookies;
                        }
                    }
                    for (final String domain : domains) {
                        if (!account.cookieStore.isValid(domain)) {
                            break checkCookies;
                        }
                    }
                    // On the cached path the cookie map goes out with result -1 and status "0".
                    // When notifyCallback is set but no callback exists, the SDK error dialog is
                    // shown instead.
                    if (notifyCallback) {
                        if (this.callback != null) {
                            this.callback.onResult(-1, accountKey, account.cookieStore.getCookies(), String.valueOf(0), this.failureStates);
                        }
                        else {
                            this.showErrorDialog("");
                        }
                    }
                    else {
                        this.dispatchResult(accountKey, account.cookieStore.getCookies(), this.callback);
                    }
                    return;
                }
                account.saveCookies(secretKey);
            }
        }
        // An account with no stored record goes straight to the refresh. Exceptions from starting
        // the refresh are swallowed, so no result or dialog follows.
        try {
            AppUtils.initialize(this.getApplicationContext());
            FenveNixManager.getInstance(this);
            FenveNixManager.refreshFenveNixOtp(accountKey, this.refreshUrl, new AuthFlowTask(this, accountKey, notifyCallback, promptType));
        }
        catch (Exception ex) {}
    }

    public final void startFullAuth(final String accountKey) {
        // Prompt type 2 with direct notification, the same path startFlow takes for a usable main
        // account.
        this.startAuthFlow(2, accountKey, true);
    }

    public final void startFlowWithDefaults(final String authFlowType, final String accountKey, final ResultCallback callback,
                                            final int accountType) {
        // Auth level "2-" is not "3", so configureUrls selects the portal address. The prompt type
        // is fixed at 2.
        this.startFlow(authFlowType, accountKey, callback, accountType, "2-", 2);
    }

    public final void startFlow(final String authFlowType, final String accountKey, final ResultCallback callback,
                                final int accountType, final String authLevel, final int promptType) {
        // The URLs must be set first, because startLogin and startAuthFlow read them.
        this.configureUrls(authLevel);
        this.authFlowType = authFlowType;
        this.accountKey = accountKey;
        this.accountType = accountType;
        this.currentAccount = null;
        final UrlHelper accountManager = AccountManager.factory;
        final List<AccountStorage> groupedAccounts = accountManager.getInstance(this.getApplicationContext()).getGroupedAccounts();
        // The first grouped account counts as the main account for this flow. With no accounts it
        // stays null.
        if (groupedAccounts.size() > 0) {
            this.currentAccount = groupedAccounts.get(0);
        }
        this.failureStates = new ArrayList();
        // The hash is only a quick pre-check. Each constant is paired with the string that equals
        // confirms beneath it, so a colliding string still ends at -1.
        int hashCode = this.authFlowType.hashCode();
        int flowIndex;
        if (hashCode != 587242351) {
            if (hashCode != 1024271898) {
                if (hashCode != 1024461124) {
                    flowIndex = -1;
                }
                else if (this.authFlowType.equals("auth_flow_type_main")) {
                    flowIndex = 1;
                }
                else {
                    flowIndex = -1;
                }
            }
            else if (this.authFlowType.equals("auth_flow_type_full")) {
                flowIndex = 0;
            }
            else {
                flowIndex = -1;
            }
        }
        else if (this.authFlowType.equals("auth_flow_type_sel")) {
            flowIndex = 2;
        }
        else {
            flowIndex = -1;
        }
        switch (flowIndex) {
            default: {
                // An unknown flow type reports at once with null key and cookies. This path
                // requires a non-null callback.
                callback.onResult(-1, null, null, null, this.failureStates);
                break;
            }
            case 2: {
                // The selection flow ignores the main account and works on the requested key.
                this.startWithAccount(accountKey, callback, promptType);
                break;
            }
            case 0:
            case 1: {
                this.fallbackState = 0;
                this.callback = new MainFlowCallback(this, accountKey, callback, promptType);
                // The main account is refreshed directly only when the SDK still stores it and its
                // app record has status 0. Otherwise the requested key is tried, and with no main
                // account a fresh login starts.
                if (this.currentAccount != null) {
                    final String cookieText = this.currentAccount.getCookieText();
                    boolean unusable = true;
                    // A missing record counts as unusable, the same as any non-zero status.
                    final AccountStorage storedAccount = accountManager.getInstance(this.getApplicationContext()).findAccountByKey(cookieText);
                    if (storedAccount != null && storedAccount.statusCode == 0) {
                        unusable = false;
                    }
                    if (this.hasAccount(this.currentAccount.getCookieText()) && !unusable) {
                        this.startAuthFlow(promptType, this.currentAccount.getCookieText(), true);
                        break;
                    }
                    this.startWithAccount(accountKey, callback, promptType);
                    break;
                }
                else {
                    this.startWithAccount(null, callback, promptType);
                    break;
                }
            }
        }
    }

    /**
     * Returns null for a null or empty key and an empty bundle for an unknown key. Known keys get
     * title, message and button labels from string resources, with accountName formatted into the
     * title for "specify_other_existing_account" and "account_add". In check mode some keys return
     * their filled bundle without logging and others return null before filling anything. Outside
     * check mode most keys also log view analytics. errorCode is read only for "error_authsdk".
     */
    public final Bundle buildDialogBundle(final Activity activity, final String dialogKey, final String accountName,
                                          final String errorCode, final boolean checkOnly) {
        if (AppUtils.isNullOrEmpty(dialogKey)) {
            return null;
        }
        final Bundle bundle = new Bundle();
        switch (dialogKey) {
            case "account_sso_caution": {
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", this.getResources().getString(2131820659));
                bundle.putString("message", this.getResources().getString(2131820657));
                bundle.putString("label_positive", this.getResources().getString(2131820658));
                if (checkOnly) {
                    return bundle;
                }
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_sso");
                break;
            }
            case "specify_other_existing_account": {
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", String.format(activity.getResources().getString(2131821950), accountName));
                bundle.putString("message", activity.getResources().getString(2131821948));
                bundle.putString("label_positive", activity.getResources().getString(2131821949));
                if (checkOnly) {
                    return bundle;
                }
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_other_account_select");
                break;
            }
            case "mainaccount_mismatch": {
                if (checkOnly) {
                    return null;
                }
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", this.getResources().getString(2131821912));
                bundle.putString("message", this.getResources().getString(2131821910));
                bundle.putString("label_positive", this.getResources().getString(2131821911));
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_mainaccount_mismatch");
                break;
            }
            case "first_login_switch_main": {
                bundle.putBoolean("cancelable", false);
                // The nested DialogArgs calls are evaluated innermost first, so the title entry is
                // handled before the message and the labels.
                bundle.putString("label_negative",
                        DialogArgs.putStringAndGet(bundle, "label_positive",
                        DialogArgs.putStringAndGet(bundle, "message",
                        DialogArgs.putStringAndGet(bundle, "title", activity.getResources().getString(2131821886), activity,
                        2131821881), activity, 2131821884), activity, 2131821883));
                if (checkOnly) {
                    return bundle;
                }
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logImpAppMenuDialog("imp_app_menu_view_dialog_mainaccount");
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_main_account_select");
                break;
            }
            case "low_authentication_level_error": {
                if (checkOnly) {
                    return null;
                }
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", this.getResources().getString(2131821876));
                bundle.putString("message", this.getResources().getString(2131821874));
                bundle.putString("label_positive", this.getResources().getString(2131821875));
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_error_daal1");
                break;
            }
            case "first_login_switch_error": {
                if (checkOnly) {
                    return null;
                }
                bundle.putBoolean("cancelable", false);
                bundle.putString("label_positive",
                        DialogArgs.putStringAndGet(bundle, "message",
                        DialogArgs.putStringAndGet(bundle, "title", activity.getResources().getString(2131821887), activity,
                        2131821882), activity, 2131821885));
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logImpAppMenuDialog("imp_app_menu_view_dialog_mainaccount_authentication_required_error");
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_main_account_authentication");
                break;
            }
            case "main_account_refresh_error": {
                bundle.putBoolean("cancelable", false);
                bundle.putString("label_negative",
                        DialogArgs.putStringAndGet(bundle, "label_positive",
                        DialogArgs.putStringAndGet(bundle, "message",
                        DialogArgs.putStringAndGet(bundle, "title", activity.getResources().getString(2131821909), activity,
                        2131821906), activity, 2131821908), activity, 2131821907));
                if (checkOnly) {
                    return bundle;
                }
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logImpAppMenuDialog("imp_app_menu_view_dialog_mainaccount_deadline_error");
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_refresh_token_expired");
                break;
            }
            // Check mode gives null here, so hasDialogBundle reports false for this key.
            case "error_authsdk": {
                if (checkOnly) {
                    return null;
                }
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", activity.getResources().getString(2131821861));
                String message;
                // The code picks the message text and the analytics category. For example,
                // "-18004" logs category 2 with the code formatted into the message, and an
                // unlisted code logs category 7 with a fixed message. "sdk_memory_error" logs the
                // generic view events instead of a category.
                switch (errorCode) {
                    case "sdk_memory_error": {
                        message = activity.getResources().getString(2131821859);
                        final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                        logger.logEvent("application", "fa_action", "view_dialog");
                        logger.logEvent("application", "fa_label", "view_dialog_other_error");
                        break;
                    }
                    case "-1":
                    case "-999":
                    case "-1010":
                    case "-1012":
                    case "-1014":
                    case "-15001":
                    case "-17000":
                    case "-17001":
                    case "-18002":
                    case "-18005":
                    case "-18006":
                        message = String.format(activity.getResources().getString(2131821851), errorCode);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(1, errorCode);
                        break;
                    case "-2":
                    case "-18004":
                        message = String.format(activity.getResources().getString(2131821852), errorCode);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(2, errorCode);
                        break;
                    case "-5":
                    case "-1006":
                    case "-15002":
                    case "-18001":
                    case "-18003":
                    case "-18008":
                        message = String.format(activity.getResources().getString(2131821855), errorCode);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(5, errorCode);
                        break;
                    case "-1013":
                        message = String.format(activity.getResources().getString(2131821853), errorCode);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(3, errorCode);
                        break;
                    case "-1015":
                    case "-18000":
                        message = String.format(activity.getResources().getString(2131821856), errorCode);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(6, errorCode);
                        break;
                    // Only this code adds a neutral button, and its message is not formatted with
                    // the code.
                    case "-14008":
                        message = activity.getResources().getString(2131821858);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(8, errorCode);
                        bundle.putString("label_neutral",
                                DialogArgs.putStringAndGet(bundle, "title", activity.getResources().getString(2131821862), activity,
                                2131821850));
                        break;
                    case "-15000":
                        message = String.format(activity.getResources().getString(2131821854), errorCode);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(4, errorCode);
                        break;
                    default:
                        message = activity.getResources().getString(2131821857);
                        AnalyticsTracker.INSTANCE.logAuthenticationSdkDialog(7, errorCode);
                        break;
                }
                // The positive label is set last, after the message chosen above.
                bundle.putString("label_positive", DialogArgs.putStringAndGet(bundle, "message", message, activity, 2131821860));
                break;
            }
            case "account_add": {
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", String.format(activity.getResources().getString(2131821844), accountName));
                bundle.putString("message", activity.getResources().getString(2131821842));
                bundle.putString("label_positive", activity.getResources().getString(2131821843));
                if (checkOnly) {
                    return bundle;
                }
                final AnalyticsTracker logger = AnalyticsTracker.INSTANCE;
                logger.logEvent("application", "fa_action", "view_dialog");
                logger.logEvent("application", "fa_label", "view_dialog_other_account_add");
                break;
            }
            // Both success keys build the same bundle and return it whatever checkOnly is, with no
            // analytics.
            case "add_account_success":
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", this.getResources().getString(2131822831));
                bundle.putString("message", this.getResources().getString(2131822829));
                bundle.putString("label_positive", this.getResources().getString(2131822830));
                return bundle;
            // This key logs no analytics and, unlike most, is cancelable-false only when actually
            // built.
            case "fail_change_push_account":
                if (checkOnly) {
                    return null;
                }
                bundle.putString("title", this.getResources().getString(2131821928));
                bundle.putString("message", this.getResources().getString(2131821926));
                bundle.putString("label_positive", this.getResources().getString(2131821927));
                bundle.putBoolean("cancelable", false);
                break;
            case "add_account_success_first_login":
                bundle.putBoolean("cancelable", false);
                bundle.putString("title", this.getResources().getString(2131822831));
                bundle.putString("message", this.getResources().getString(2131822829));
                bundle.putString("label_positive", this.getResources().getString(2131822830));
                return bundle;
            // Unknown keys fall through to return an empty but non-null bundle.
            default:
                break;
        }
        return bundle;
    }

    /**
     * Stores the callback first, so both the login path and the refresh path deliver to it. A null
     * key, an account missing from the SDK store, or a non-zero status leads to a fresh login.
     */
    public final void startWithAccount(final String accountKey, final ResultCallback callback, final int promptType) {
        this.callback = callback;
        if (accountKey == null) {
            this.startLogin(promptType);
            return;
        }
        final AccountStorage storedAccount = AccountManager.factory.getInstance(this.getApplicationContext()).findAccountByKey(accountKey);
        boolean unusable = true;
        if (storedAccount != null && storedAccount.statusCode == 0) {
            unusable = false;
        }
        if (this.hasAccount(accountKey) && !unusable) {
            // notifyCallback false sends a cached result through dispatchResult, so failure keys
            // are added there.
            this.startAuthFlow(promptType, accountKey, false);
            return;
        }
        this.startLogin(promptType);
    }

    /**
     * Sends the result to resultCallback, first adding failure keys for the full and main flows. A
     * null callback drops the result entirely.
     */
    public final void dispatchResult(final String accountKey, final HashMap cookies, final ResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        final String authFlowType = this.authFlowType;
        int hashCode = authFlowType.hashCode();
        int flowIndex;
        if (hashCode != 587242351) {
            if (hashCode != 1024271898) {
                if (hashCode != 1024461124) {
                    flowIndex = -1;
                }
                else if (authFlowType.equals("auth_flow_type_main")) {
                    flowIndex = 1;
                }
                else {
                    flowIndex = -1;
                }
            }
            else if (authFlowType.equals("auth_flow_type_full")) {
                flowIndex = 0;
            }
            else {
                flowIndex = -1;
            }
        }
        else if (authFlowType.equals("auth_flow_type_sel")) {
            flowIndex = 2;
        }
        else {
            flowIndex = -1;
        }
        // The selection flow and fallbackState -1 skip this block. Keys are appended, so repeated
        // dispatches in one flow add duplicates until startFlow replaces the list.
        if ((flowIndex == 0 || flowIndex == 1) && this.fallbackState != -1) {
            final AccountStorage mainAccount = this.currentAccount;
            // For example, with main account "A" and a result for "B": if "A" is still in the SDK
            // store, "main_account_refresh_error" is added, otherwise "first_login_switch_main". A
            // result for "A" itself adds nothing.
            if (mainAccount == null || !mainAccount.getCookieText().equals(accountKey)) {
                if (mainAccount != null && this.hasAccount(mainAccount.getCookieText())) {
                    this.failureStates.add("main_account_refresh_error");
                }
                else {
                    this.failureStates.add("first_login_switch_main");
                }
            }
        }
        resultCallback.onResult(-1, accountKey, cookies, String.valueOf(0), this.failureStates);
    }

    /**
     * Ends a flow no callback waits for: the result code goes back to the starting activity under
     * "result_code" and this activity finishes.
     */
    public final void finishWithResult(final String resultCode) {
        // The code is sent as a string with RESULT_OK even when it reports a failure.
        final Intent data = new Intent();
        data.putExtra("result_code", resultCode);
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    public final void configureUrls(final String authLevel) {
        final NotificationHelper helper = MyDocomoApplication.helper;
        this.appUrl = "https://relying-party.carrier-one.example/mobile_app";
        this.authUrl = "https://config.carrier-one.example/auth/cgi/rpauthentication";
        this.refreshUrl = "https://config.carrier-one.example/aif/pub/rpapl/v1.0/refresh";
        // Only the exact string "3" selects the daal3 SDK address. Any other value, such as "2-",
        // selects the portal one.
        if (authLevel.equals("3")) {
            this.mydocomoUrl = "https://config.carrier-one.example/sdk/daal3/app/";
        }
        else {
            this.mydocomoUrl = "https://portal.carrier-one.example/mobile/appli/22d4/";
        }
        this.ruleUrl = "https://config.carrier-one.example/aif/pub/rule/v1.0/fenvenix-value-return";
    }

    /**
     * Hands one account of the sign-in store over within the current flow: its cookies are
     * refreshed with prompt type 2 and the result goes to callback through dispatchResult.
     */
    public final void startAccountFlow(final String accountKey) {
        this.startAuthFlow(2, accountKey, false);
    }
}
