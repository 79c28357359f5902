package app.core.lib.common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.prefs.AppPreferences;
import app.widget.AccountManager;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The screens' view of the app settings and the signed-in accounts, one per application.
 * Settings are read once, when the repository is made, from the same preferences and keys as
 * AppPreferences; each setter updates the field, AppPreferences' copy where it keeps one, and the
 * stored value. Assigning a field directly changes only the in-memory copy (as with
 * AppPreferences). Accounts are AccountManager's list, so both see the same accounts.
 */
public final class AccountRepository {

    private static AccountRepository instance;

    public final AppPreferences settings;
    public final AccountManager accountManager;
    public final SharedPreferences preferences;

    /** The accounts, in stored order (AccountManager's list itself). */
    public final ArrayList<AccountStorage> accounts;

    // Launch status (AppPreferences.status): 4 is normal operation; the setup steps use the others.
    public int appState;
    // Screen setup state (AppPreferences.screen).
    public int screenState;
    public int activityState;
    // Widget setup state (AppPreferences.widgetStatus, -1 when never set) and the widget setting.
    public int widgetState;
    public int widgetAuthState;
    public int widgetSetting;
    public int tutorialState;
    public int loginMode;
    public int linkStatus;
    public int authStatus;
    public int convenientSettingStatus;
    public int passCodeState;
    public int pendingEvent;
    public int nextScreen;
    public int selectedTab;

    public boolean loggedIn;
    public boolean firstLoad;
    public boolean updateChecked;
    public boolean autoUpdateEnabled;
    public boolean updateNoticeShown;
    public boolean refreshRequired;
    public boolean updateCompleted;
    public boolean bannerHidden;
    public boolean finishLinkedIdmanager;
    public boolean roaming;
    public boolean roamingNoticeConfirmed;
    public boolean readAutoUpdateErrorAccountsNotice;

    // Notification settings.
    public boolean usePasscodeLock;
    public boolean pushEnabled;
    public boolean noticeComplete;
    public boolean startUpdate;
    public boolean vibrationEnabled;
    public boolean illuminationEnabled;
    public boolean largeCharacterSetting;
    public String notificationSound;
    public String ringtoneUri;
    public int autoUpdateInterval;
    public long nextAutoUpdate;

    // Notices from the server.
    public String maintenanceJson;
    public JSONArray maintenanceNotices;
    public int displayedNoticeId;
    public int noticeXmlUpdateId;
    public String supplementaryUpdateId;

    public String agreementId;
    public String linkDataJson;
    public String linkDataAccountId;
    public String startPage;
    public String startParam;
    public String startExtra;

    // Account selection.
    public long currentAccountId;
    public long selectedAccountId;
    public long mainAccountId;
    public long pushAccountId;

    // Accounts handed between screens while a sign-in or update is in progress.
    public AccountStorage pendingAccount;
    public AccountStorage updateTargetAccount;
    public String pendingIdChange;
    public ArrayList<AccountStorage> pendingAccounts;
    public ArrayList<AccountStorage> pendingFidoAccounts;
    public ArrayList<AccountStorage> pollingAccounts;

    public AccountRepository(Context context) {
        this.settings = AppPreferences.getInstance(context);
        this.accountManager = AccountManager.getInstance(context);
        this.preferences = this.settings.prefs;
        this.accounts = this.accountManager.accounts;
        load(this.settings);
    }

    /** Reads the stored settings again, after a settings screen changed them in the preferences. */
    public void reload() {
        load(new AppPreferences(this.settings.appContext));
    }

    private void load(AppPreferences stored) {
        SharedPreferences prefs = this.preferences;

        this.appState = stored.status;
        this.screenState = stored.screen;
        this.widgetState = stored.widgetStatus;
        this.widgetAuthState = stored.widgetStatus;
        this.widgetSetting = stored.useWidget;
        this.activityState = prefs.getInt("activityState", 0);
        this.tutorialState = prefs.getInt("tutorialState", 0);
        this.loginMode = this.tutorialState;
        this.linkStatus = prefs.getInt("linkStatus", 0);
        this.authStatus = prefs.getInt("authStatus", 0);
        this.convenientSettingStatus = prefs.getInt("convenientSettingStatus", 0);
        this.passCodeState = prefs.getInt("passCodeState", 0);
        this.pendingEvent = prefs.getInt("pendingEvent", 0);
        this.nextScreen = prefs.getInt("nextScreen", 0);
        this.selectedTab = prefs.getInt("selectedTab", 0);

        this.loggedIn = prefs.getBoolean("loggedIn", false);
        this.firstLoad = stored.firstLoadDone;
        this.updateChecked = prefs.getBoolean("updateChecked", false);
        this.autoUpdateEnabled = prefs.getBoolean("autoUpdateEnabled", true);
        this.updateNoticeShown = stored.showAppUpdateDialogDispVersion;
        this.finishLinkedIdmanager = prefs.getBoolean("finish_linked_idmanager", false);
        this.roaming = prefs.getBoolean("roaming", false);
        this.roamingNoticeConfirmed = stored.dispChangeRoaming;
        this.readAutoUpdateErrorAccountsNotice = stored.readAutoUpdateErrorAccountsNotice;

        this.usePasscodeLock = stored.useAppLock;
        this.pushEnabled = stored.pushEnabled;
        this.noticeComplete = stored.noticeComplete;
        this.startUpdate = stored.startUpdate;
        this.vibrationEnabled = stored.noticeByVibration;
        this.illuminationEnabled = stored.noticeByLight;
        this.largeCharacterSetting = stored.largeCharacterSetting;
        this.notificationSound = stored.noticeBySound;
        this.ringtoneUri = stored.noticeBySound;
        this.autoUpdateInterval = stored.autoUpdateInterval;
        this.nextAutoUpdate = prefs.getLong("nextAutoUpdate", 0L);

        this.maintenanceJson = stored.maintenanceMessage;
        this.maintenanceNotices = stored.maintenanceInfoList;
        this.displayedNoticeId = stored.dispedNoticeId;
        this.noticeXmlUpdateId = stored.xmlUpdateId;
        this.supplementaryUpdateId = stored.supplementaryMessageUpdateId;

        this.agreementId = prefs.getString("agreementId", "");
        this.linkDataJson = prefs.getString("linkDataJson", "");
        this.linkDataAccountId = prefs.getString("linkDataAccountId", "");
        this.startPage = prefs.getString("startPage", "");
        this.startParam = prefs.getString("startParam", "");
        this.startExtra = prefs.getString("startExtra", "");

        this.currentAccountId = prefs.getLong("currentAccountId", 0L);
        this.selectedAccountId = 0L;
        AccountStorage main = this.getMainAccount();
        this.mainAccountId = main == null ? 0L : main.rowId;
        this.pushAccountId = stored.pushAccountId;
    }

    public static synchronized AccountRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AccountRepository(context.getApplicationContext());
        }
        // RoamingNoticeActivity stores its consent through AppPreferences, so this copy follows it.
        instance.roamingNoticeConfirmed = instance.settings.dispChangeRoaming;
        return instance;
    }

    /** Drops the shared state, so the next getInstance reads it anew from the stored settings. */
    public static synchronized void reset() {
        instance = null;
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    // ---- accounts

    /** The accounts with the main account first, the rest in their stored order. */
    @SuppressWarnings("unchecked")
    public ArrayList<AccountStorage> getAccounts() {
        return (ArrayList<AccountStorage>) this.accountManager.getSortedAccounts();
    }

    /** The account with the given row id, or null. */
    public AccountStorage findAccount(long id) {
        return this.accountManager.findAccountById(id);
    }

    /** The account with the given account ID, or null. */
    public AccountStorage findAccount(String accountId) {
        return this.accountManager.findAccountByKey(accountId);
    }

    /** The account shown now: the current one, else the main one, else the first. */
    public AccountStorage getCurrentAccount() {
        return this.accountManager.getCurrentAccount();
    }

    public AccountStorage getFirstAccount() {
        return this.accountManager.getFirstAccount();
    }

    /** The main account (the first one marked main), or null. */
    public AccountStorage getMainAccount() {
        synchronized (this.accounts) {
            for (AccountStorage account : this.accounts) {
                if (account.dirty) {
                    return account;
                }
            }
        }
        return null;
    }

    /** The key of the main account, "" when there is none. */
    public String getMainAccountId() {
        AccountStorage main = this.getMainAccount();
        return main == null ? "" : main.dHash;
    }

    /** The d-account ID of the main account, "" when there is none. */
    public String getUserId() {
        AccountStorage main = this.getMainAccount();
        if (main == null || main.getDAccountId() == null) {
            return "";
        }
        return main.getDAccountId();
    }

    /** Makes the account with the given row id the main account. */
    public void saveMainAccountId(long id) {
        this.accountManager.setMainAccount(id);
        this.mainAccountId = id;
    }

    /** The account chosen in the settings screen, or null. */
    public AccountStorage getSelectedAccount() {
        return this.findAccount(this.selectedAccountId);
    }

    public void setSelectedAccountId(long id) {
        this.selectedAccountId = id;
    }

    /** Makes the account with the given row id the one the screens show. */
    public void setCurrentAccountId(long id) {
        this.currentAccountId = id;
        this.accountManager.setCurrentAccount(this.findAccount(id));
        this.put("currentAccountId", id);
    }

    /** Whether an account with the given d-account ID is signed in. */
    public boolean isRegistered(String dAccountId) {
        if (dAccountId == null || dAccountId.length() == 0) {
            return false;
        }
        synchronized (this.accounts) {
            for (AccountStorage account : this.accounts) {
                if (dAccountId.equals(account.getDAccountId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public AccountStorage getUpdateTargetAccount() {
        return this.updateTargetAccount;
    }

    /** The account whose password the save-password dialog is about. */
    public AccountStorage getPasswordSaveAccount() {
        return this.pendingAccount;
    }

    /**
     * Removes the account from the accounts table and the account list, with its stored files and
     * settings too when deleteData (as the account list's delete does).
     */
    public void deleteAccount(AccountStorage account, boolean deleteData) {
        ArrayList<AccountStorage> targets = new ArrayList<>();
        targets.add(account);
        List<AccountStorage> deleted;
        try {
            deleted = this.accountManager.accountDao.deleteAccounts(targets);
        } catch (android.database.sqlite.SQLiteException e) {
            return;
        }
        for (AccountStorage removed : deleted) {
            if (deleteData) {
                this.accountManager.deleteAccountData(removed);
            }
            synchronized (this.accountManager.accounts) {
                this.accountManager.accounts.remove(removed);
            }
        }
    }

    /** Writes the account back to the accounts table. */
    public void saveAccount(AccountStorage account) {
        this.accountManager.updateAccount(account);
    }

    /** Signs the account in or out: it becomes the main account when signed in. */
    public void setLoggedIn(AccountStorage account, boolean loggedIn) {
        if (loggedIn && account != null) {
            this.saveMainAccountId(account.rowId);
        }
        this.setLoggedIn(loggedIn);
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        this.put("loggedIn", loggedIn);
    }

    public void setLastLoginTime(long time) {
        this.put("lastLoginTime", time);
    }

    /** When the account with the given key signs in next (ms). */
    public void setNextLoginTime(String key, long time) {
        this.put("nextLoginTime_" + key, time);
    }

    /** When the account with the given key is updated next (ms, 0 when not planned). */
    public long getNextUpdateTime(String key) {
        return this.preferences.getLong("nextUpdateTime_" + key, 0L);
    }

    /** Plans the next automatic update of the account with the given row id. */
    public void setNextAutoUpdateTime(long id, long time) {
        AccountStorage account = this.findAccount(id);
        if (account != null) {
            this.put("nextUpdateTime_" + account.dHash, time);
        }
        this.nextAutoUpdate = time;
        this.put("nextAutoUpdate", time);
    }

    // ---- states

    public void setAppState(int state) {
        this.appState = state;
        this.settings.status = state;
        this.put("status", state);
    }

    public void setScreenState(int state) {
        this.screenState = state;
        this.settings.screen = state;
        this.put("screen", state);
    }

    public void setActivityState(int state) {
        this.activityState = state;
        this.put("activityState", state);
    }

    public void setWidgetState(int state) {
        this.widgetState = state;
        this.widgetAuthState = state;
        this.settings.widgetStatus = state;
        this.put("widgetStatus", state);
    }

    public void setTutorialState(int state) {
        this.tutorialState = state;
        this.loginMode = state;
        this.put("tutorialState", state);
    }

    public void setPassCodeState(int state) {
        this.passCodeState = state;
        this.put("passCodeState", state);
    }

    public void setPendingEvent(int event) {
        this.pendingEvent = event;
        this.put("pendingEvent", event);
    }

    public void setNextScreen(int screen) {
        this.nextScreen = screen;
        this.put("nextScreen", screen);
    }

    public void setSelectedTab(int tab) {
        this.selectedTab = tab;
        this.put("selectedTab", tab);
    }

    public void setUpdateEnabled(boolean enabled) {
        this.autoUpdateEnabled = enabled;
        this.updateChecked = true;
        this.put("autoUpdateEnabled", enabled);
        this.put("updateChecked", true);
    }

    public void setRefreshRequired(boolean required) {
        this.refreshRequired = required;
    }

    public void setStartPage(String page) {
        this.startPage = page;
        this.put("startPage", page);
    }

    public void setStartParam(String param) {
        this.startParam = param;
        this.put("startParam", param);
    }

    public void setStartExtra(String extra) {
        this.startExtra = extra;
        this.put("startExtra", extra);
    }

    /** The status data the cloud backup keeps: the launch and setup states. */
    public JSONObject getStatusData() {
        try {
            JSONObject status = new JSONObject();
            status.put("status", this.appState);
            status.put("screen", this.screenState);
            status.put("loggedIn", this.loggedIn);
            return status;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- roaming

    /** Whether the automatic update also runs while roaming. */
    public boolean isRoamingAutoUpdate() {
        return this.settings.updateWhenDataRoaming;
    }

    public void setRoamingEnabled(boolean roaming) {
        this.roaming = roaming;
        this.put("roaming", roaming);
    }

    /** Whether the user has seen the notice that the device is roaming. */
    public void setRoamingNoticeConfirmed(boolean confirmed) {
        this.roamingNoticeConfirmed = confirmed;
        this.settings.setDispChangeRoaming(confirmed);
    }

    public void setMcc(String mcc) {
        this.settings.setMcc(mcc);
    }

    // ---- settings

    public void setUsePasscodeLock(boolean use) {
        this.usePasscodeLock = use;
        this.settings.setUseAppLock(use);
    }

    /** The app lock passcode ("" clears it). */
    public void setToken(String token) {
        this.settings.setAppLock(token);
    }

    /** Failed app lock attempts. */
    public void setFailureCount(int count) {
        this.settings.setAppLockErrorCount(count);
    }

    public void setNoticeComplete(boolean notice) {
        this.noticeComplete = notice;
        this.settings.noticeComplete = notice;
        this.put("noticeComplete", notice);
    }

    public void setStartUpdate(boolean update) {
        this.startUpdate = update;
        this.settings.startUpdate = update;
        this.put("startUpdate", update);
    }

    /** Seconds between automatic updates; stored as text, as AppPreferences reads it. */
    public void setAutoUpdateInterval(int seconds) {
        this.autoUpdateInterval = seconds;
        this.settings.autoUpdateInterval = seconds;
        this.put("autoUpdateInterval", Integer.toString(seconds));
    }

    public void setNotificationSound(String sound) {
        this.notificationSound = sound;
        this.ringtoneUri = sound;
        this.settings.noticeBySound = sound;
        this.put("noticeBySound", sound);
    }

    public void setVibrationEnabled(boolean enabled) {
        this.vibrationEnabled = enabled;
        this.settings.noticeByVibration = enabled;
        this.put("noticeByVibration", enabled);
    }

    public void setIlluminationEnabled(boolean enabled) {
        this.illuminationEnabled = enabled;
        this.settings.noticeByLight = enabled;
        this.put("noticeByLight", enabled);
    }

    public void setStoreReviewVersion(int version) {
        this.settings.dispStoreReviewVersion = version;
        this.put("dispStoreReviewVersion", version);
    }

    // ---- notices

    public void saveSupplementaryUpdateId(String updateId) {
        this.supplementaryUpdateId = updateId;
        this.settings.supplementaryMessageUpdateId = updateId;
        this.put("SupplementaryMessageUpdateId", updateId);
    }

    private Set<String> readNoticeIds() {
        return new HashSet<>(this.preferences.getStringSet("readNoticeIds", new HashSet<String>()));
    }

    /** Whether the maintenance notice with the given id has not been read yet. */
    public boolean isNoticeUnread(int noticeId) {
        return !this.readNoticeIds().contains(String.valueOf(noticeId));
    }

    public void markNoticeRead(int noticeId) {
        Set<String> ids = this.readNoticeIds();
        ids.add(String.valueOf(noticeId));
        this.preferences.edit().putStringSet("readNoticeIds", ids).apply();
    }
}
