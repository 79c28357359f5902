package jp.co.ixvano.mydocomo.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.SecretKey;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.io.FilesKt;
import app.base.core.common.model.LoginOmitSetting;
import kotlin.collections.ArraysKt;
import app.nav.CookieStore;
import crypto.AccountSwitchCallback;
import app.dispatch3.AccountKeyUtils;
import app.widget.AccountManager;
import text.StringHasher;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import kotlin.text.StringsKt;

/**
 * dHash names this account's files (dHash + ".cookie_rp", dHash + ".flags"); while it is empty,
 * every file method does nothing.
 */
public final class AccountStorage {
    public final MyDocomoApplication app;
    public String dHash;
    public String accountId;
    public String sessionKey;
    public String phoneNumber;
    public String deviceName;
    public String password;
    public String pinCode;
    public String secret;
    public boolean enabled;
    public boolean flagSet;
    public boolean visible;
    public boolean dirty;
    public int failureCount;
    public int retryCount;
    public int statusCode;
    public boolean cookiesLoaded;
    public CookieStore cookieStore;
    public String cookieText;
    public byte[] encryptedCookies;
    public String token;
    public String autoAddKey;
    public String sessionId;
    public String emailAddress;
    public long rowId;
    public String accountName;
    public Date lastUpdated;
    public String mailAddress;
    // d-point club number kept in the accounts table (dPtClubNo); accounts sharing it form a group.
    public String dPtClubNo;
    // Login-omit setting last reported by the server; null until it is read.
    public LoginOmitSetting loginOmitSetting;
    // Whether a password is kept for this account, and whether it passed the last check.
    public boolean passwordSaved;
    public boolean passwordVerified;
    // Whether the web view cookies are kept between launches.
    public boolean keepCookie;
    public int accountKind;
    public int type;
    // Biometric (FIDO) registration state: 0 none, 1 registered, 2 waiting for the first use.
    public int fidoState;
    public int dAccountStatus;
    // Number key, device trust and security code of the sign-in in progress (sign-in screens).
    public app.client.shared.core.model.AccountExtras extras;
    public boolean deltaInProgress;
    public boolean unlocked;
    public boolean authenticated;
    public boolean updating;
    public boolean refreshRpInfoSetting;
    public String authCode;
    public Date lastLoginDate;
    // Icon shown for the account: type "0" is the default icon, else a colour, a file or a URL.
    public String iconType;
    public String iconColor;
    public String iconFile;
    public String iconUrl;
    // Fee month list and usage fee response last received for the account ("" until then).
    public String feeMonthData;
    public String usageFeeJson;
    // Contract and point responses last received for the account (the update service's
    // SoContractInfo and PointInfo steps), handed to the stores when they are rebuilt.
    public String soContractData;
    public String pointData;
    // The user's details from the last user-info fetch (number, name, post code, d-point club
    // number, birth date), saved with the account by the update service.
    public String msn;
    public String name;
    public String postCode;
    public String dPointClubNo;
    public String birthDate;
    // Market cookie text read from the account's ".dmarket_cookie" file.
    public String cookieContent;
    // Auto-update state of the older sign-in screen (DAccountAuthNormalActivity clears it to 0
    // with the auto-update switch when the password is not kept).
    public int autoUpdateStatus;

    public AccountStorage(MyDocomoApplication app) {
        this.app = app;
        this.dHash = "";
        this.accountId = "";
        this.sessionKey = "";
        this.deviceName = "";
        this.password = "";
        this.secret = "";
        this.cookieStore = new CookieStore(2);
        this.token = "";
        this.autoAddKey = "account_auto_add";
        this.sessionId = "";
        this.feeMonthData = "";
    }

    // Overwrites the stored cookie file with an encrypted empty value.
    public final void saveCookies(SecretKey secretKey) {
        MyDocomoApplication app = this.app;
        if (this.dHash.length() == 0) {
            return;
        }
        try (FileOutputStream fileOut = app.openFileOutput(this.dHash + ".cookie_rp", Context.MODE_PRIVATE)) {
            Charset charset = StandardCharsets.UTF_8;
            byte[] byteData = "".getBytes(charset);
            byte[] encrypted = AccountSwitchCallback.encrypt(byteData, secretKey);
            fileOut.write(encrypted);
        } catch (Exception unused) {
        }
    }

    /**
     * Goes through setCookieText, so non-empty decrypted text also recomputes dHash.
     */
    public final void loadCookies(SecretKey secretKey) {
        byte[] cookies = this.encryptedCookies;
        if (cookies == null) {
            return;
        }
        byte[] decrypted = AccountSwitchCallback.decrypt(cookies, secretKey);
        String cookieText = null;
        if (decrypted != null) {
            Charset charset = StandardCharsets.UTF_8;
            cookieText = new String(decrypted, charset);
        }
        this.setCookieText(cookieText);
    }

    public final void encryptCookies(SecretKey secretKey) {
        String text = this.getCookieText();
        byte[] byteData = null;
        if (text != null) {
            Charset charset = StandardCharsets.UTF_8;
            byteData = text.getBytes(charset);
        }
        byte[] encrypted = AccountSwitchCallback.encrypt(byteData, secretKey);
        this.encryptedCookies = encrypted;
    }

    /**
     * Loads cookie text lazily from encryptedCookies when it is null or empty and a new crypt key
     * exists.
     */
    public final String getCookieText() {
        CharSequence cookieText = this.cookieText;
        if (cookieText == null || cookieText.length() == 0) {
            MyDocomoApplication app = this.app;
            if (app.keyManager.getCryptKey() != null) {
                SecretKey newCryptKey = app.keyManager.getCryptKey();
                this.loadCookies(newCryptKey);
            }
        }

        return this.cookieText;
    }

    /**
     * Falls back to a resource string when no number is set.
     */
    public final String getPhoneNumber() {
        String text;
        String string;
        if (this.phoneNumber != null) {
            string = this.phoneNumber;
            if (string.length() != 0) {
                text = this.decodePhoneNumber();
                return text;
            }
        }
        string = this.app.getResources().getString(2131821735);
        text = string;
        return text;
    }

    public final String decodePhoneNumber() {
        CharSequence phoneNumber = this.phoneNumber;
        return AppUtils.formatPhoneNumber(null, (String)phoneNumber);
    }

    /**
     * Checks the file list first, so a missing file gives "" without an exception. Read or decrypt
     * failures also give "".
     */
    public final String readEncryptedFile(SecretKey secretKey, String type) {
        String result = "";
        if (this.dHash.length() == 0) {
            return "";
        }
        MyDocomoApplication app = this.app;
        String[] fileList = app.fileList();
        if (!ArraysKt.contains(fileList, StringHasher.appendToString(new StringBuilder(), dHash, type))) {
            return "";
        }
        try {
            File path = app.getFileStreamPath(this.dHash + type);
            byte[] fileBytes = FilesKt.readBytes(path);
            byte[] decrypted = AccountSwitchCallback.decrypt(fileBytes, secretKey);
            if (decrypted != null) {
                Charset charset = StandardCharsets.UTF_8;
                result = new String(decrypted, charset);
            }
            return result;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * The flags file is plain UTF-8 JSON, not encrypted.
     */
    public final String readFlagsFile() {
        CharSequence result = "";
        if (this.dHash.length() == 0) {
            return "";
        }
        Context context = this.app;
        String[] fileList = context.fileList();

        if (!ArraysKt.contains(fileList, StringHasher.appendToString(new StringBuilder(), this.dHash, ".flags"))) {
            return "";
        }
        try {
            File path = context.getFileStreamPath(this.dHash + ".flags");
            byte[] fileBytes = FilesKt.readBytes(path);
            Charset charset = StandardCharsets.UTF_8;
            result = new String(fileBytes, charset);
        } catch (Exception ignored) {
        }
        return (String)result;
    }

    public final void loadCookieStore(SecretKey secretKey) {
        try {
            // Resets the store before reading, so any failure leaves an empty store.
            this.cookieStore = new CookieStore(2);
            String encryptedFile = this.readEncryptedFile(secretKey, ".cookie_rp");
            if (encryptedFile.length() == 0) {
                return;
            }
            this.cookieStore.parseJson(encryptedFile);
        } catch (Exception e) {
        }
    }

    /**
     * Read-modify-write of the whole flags JSON. An empty file starts from "{}". Mode 0 replaces
     * the file, and a malformed file makes the write fail silently.
     */
    public final void putFlag(String key, Object value) {
        if (this.dHash.length() == 0) {
            return;
        }
        String flagsFile = this.readFlagsFile();
        if (flagsFile.length() == 0) {
            flagsFile = "{}";
        }
        try {
            JSONObject object = new JSONObject(flagsFile);
            object.put(key, value);
            try (FileOutputStream fileOut = this.app.openFileOutput(this.dHash + ".flags", Context.MODE_PRIVATE)) {
                String json = object.toString();
                Charset charset = StandardCharsets.UTF_8;
                byte[] byteData = json.getBytes(charset);
                fileOut.write(byteData);
            }
        } catch (Exception e) {
        }
    }

    public final void saveCookieStore(SecretKey secretKey) {
        CookieStore cookieStore = this.cookieStore;
        MyDocomoApplication app = this.app;
        // An empty store never overwrites the file, so saved cookies survive; saveCookies is what
        // blanks it.
        if (this.dHash.length() != 0 && cookieStore.getCookies().size() != 0) {
            try {
                String serialize = CookieStore.serialize(cookieStore);
                if (serialize.length() == 0) {
                    return;
                }
                try (FileOutputStream fileOut = app.openFileOutput(this.dHash + ".cookie_rp", Context.MODE_PRIVATE)) {
                    Charset charset = StandardCharsets.UTF_8;
                    byte[] byteData = serialize.getBytes(charset);
                    byte[] encrypted = AccountSwitchCallback.encrypt(byteData, secretKey);
                    fileOut.write(encrypted);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null or empty text keeps the previous dHash, so the account's file names stay the same.
     */
    public final void setCookieText(String cookies) {
        this.cookieText = cookies;
        if (cookies == null || cookies.length() == 0) {
            return;
        }
        this.dHash = AccountKeyUtils.hash(cookies);
    }

    // Stores each cookie with its expiry in milliseconds, or "-1" when none is given.
    public final void putCookies(Map cookies) {
        CookieStore cookieStore = this.cookieStore;
        Set entrySet = cookies.entrySet();
        for (Object o : entrySet) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String cookiesRaw = (String) entry.getValue();
            KeyValuePair keyValuePair = new KeyValuePair();
            keyValuePair.key = cookiesRaw;
            keyValuePair.value = "-1";
            Object[] attributes = StringsKt.split(cookiesRaw, new String[]{";"}, false, 0).toArray(new String[0]);

            // Max-Age wins over Expires in any order. Expires is used only while the value is
            // still "-1", and a later Max-Age overwrites it.
            for (String attribute : (String[]) attributes) {
                Object expiry = "";
                String attributeValue;
                if (StringsKt.indexOf(attribute, "Max-Age", 0, false) != -1) {
                    attributeValue = StringsKt.trim(StringsKt.replace(attribute, "Max-Age=", "", false)).toString();
                    NotificationHelper.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    // Max-Age=3600 at time T stores T + 3,600,000 ms.
                    calendar.add(Calendar.SECOND, Integer.parseInt(attributeValue));
                    keyValuePair.value = String.valueOf(calendar.getTimeInMillis());
                } else if (StringsKt.indexOf(attribute, "Expires", 0, false) != -1 && "-1".equals(keyValuePair.value)) {
                    attributeValue = StringsKt.trim(StringsKt.replace(attribute, "Expires=", "", false)).toString();
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
                        Date date = format.parse(attributeValue);
                        if (date != null) {
                            // If parse returns null, expiry stays "" and the stored expiry becomes
                            // an empty string.
                            expiry = date.getTime();
                        }

                        keyValuePair.value = expiry.toString();
                    } catch (ParseException e) {
                    }
                }
            }

            cookieStore.getCookies().put(key, keyValuePair);

        }
    }

    /** Row id of the account in the accounts table. */
    public final long getId() {
        return this.rowId;
    }

    /**
     * The key that names the account's files ("<key>.flags", "<key>202401" ...): its dHash.
     */
    public final String getKey() {
        return this.dHash;
    }

    public final String getUserKey() {
        return this.dHash;
    }

    /** The d-account ID (the decrypted cookie text). */
    public final String getDAccountId() {
        return this.getCookieText();
    }

    /** The nickname the user gave the account. */
    public final String getNickname() {
        return this.accountName;
    }

    public final void setNickname(String nickname) {
        this.accountName = nickname;
    }

    // Read through Kotlin's property syntax by the DAO: "dirty" marks the main account,
    // "enabled" is the account's auto-update switch.
    public final boolean isDirty() {
        return this.dirty;
    }

    public final void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isUpdating() {
        return this.updating;
    }

    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public final void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public final void setFlagSet(boolean flagSet) {
        this.flagSet = flagSet;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setAutoAddKey(String autoAddKey) {
        this.autoAddKey = autoAddKey;
    }

    public final void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Decrypts the stored d-account ID with the given key, so its text and dHash are available.
     */
    public final void setSecretKey(SecretKey secretKey) {
        this.loadCookies(secretKey);
    }

    /**
     * The sign-in prompt the account needs, from the status of its last sign-in: 1 asks for the
     * ID, 2 and 5 for the password, 3 and 6 for a security code and the password, 4 for the code
     * alone; 0 needs none.
     */
    public final int getLoginType(Context context) {
        return this.statusCode;
    }

    /** Forgets the password typed for this account. */
    public final void clearPassword() {
        this.password = "";
        this.passwordSaved = false;
        this.passwordVerified = false;
    }

    /** Forgets everything typed for this account in the passcode screen. */
    public final void wipe() {
        this.password = "";
        this.pinCode = "";
        this.unlocked = false;
    }

    /** Writes the account back to the accounts table. */
    public final void save() {
        AccountManager.getInstance(this.app).updateAccount(this);
    }

    /** Whether the account has a file with the given suffix (".cookie" ...). */
    public final boolean hasFile(Context context, String suffix) {
        if (this.dHash.length() == 0) {
            return false;
        }
        return context.getFileStreamPath(this.dHash + suffix).exists();
    }

    public final boolean deleteFile(Context context, String suffix) {
        if (this.dHash.length() == 0) {
            return false;
        }
        return context.deleteFile(this.dHash + suffix);
    }

    /** The account's flags file as JSON text ("{}" when there is none). */
    public final String getFlagsJson(Context context) {
        String flags = this.readFlagsFile();
        return flags.length() == 0 ? "{}" : flags;
    }

    /** One entry of the account's flags file (see putFlag). */
    public final void putFlag(Context context, String key, Object value) {
        this.putFlag(key, value);
    }

    private int getFlagInt(String key, int defaultValue) {
        try {
            return new JSONObject(this.getFlagsJson(this.app)).optInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Sign-in failures counted for the account (flag "loginFailureCount"). */
    public final int getLoginFailureCount(Context context) {
        return this.getFlagInt("loginFailureCount", 0);
    }

    /** Errors counted for the account since its last successful update (flag "errorCount"). */
    public final int getErrorCount(Context context) {
        return this.getFlagInt("errorCount", 0);
    }

    /** Error code that kept the account's data from being shown (flag "dataDisplayErrorCode"). */
    public final int getDataDisplayErrorCode(Context context) {
        return this.getFlagInt("dataDisplayErrorCode", 0);
    }

    /**
     * Whether the speed-down notice is due for the given month: mode 0 never shows it, and each
     * mode shows it once per target month (the flags keep the month and mode last shown).
     */
    public final boolean needsSpeedDownNotice(String targetMonth, int mode, int shownMode, boolean disasterRecovery) {
        if (mode == 0 || disasterRecovery || targetMonth == null) {
            return false;
        }
        try {
            JSONObject flags = new JSONObject(this.getFlagsJson(this.app));
            return !(targetMonth.equals(flags.optString("speedDownTargetMonth"))
                    && flags.optInt("speedDownMode", shownMode) == mode);
        } catch (Exception e) {
            return true;
        }
    }

    /** The notices sent to this account, {"notice": [...]} ("{}" when there are none). */
    public final String getNoticeJson(Context context) {
        if (this.dHash.length() == 0) {
            return "{}";
        }
        try {
            File file = context.getFileStreamPath(this.dHash + ".notice");
            if (!file.exists()) {
                return "{}";
            }
            return new String(FilesKt.readBytes(file), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "{}";
        }
    }

    private void saveNoticeJson(Context context, String json) {
        if (this.dHash.length() == 0) {
            return;
        }
        try (FileOutputStream fileOut = context.openFileOutput(this.dHash + ".notice", Context.MODE_PRIVATE)) {
            fileOut.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
        }
    }

    /** Marks the notice at index as read ("alreadyRead": "1"). */
    public final void markNoticeRead(Context context, int index) {
        try {
            JSONObject root = new JSONObject(this.getNoticeJson(context));
            JSONArray notices = new JSONArray(root.getString("notice"));
            notices.getJSONObject(index).put("alreadyRead", "1");
            root.put("notice", notices);
            this.saveNoticeJson(context, root.toString());
        } catch (Exception e) {
        }
    }

    /** Marks the push notice at noticeId, its index in the notices (BottomTabHostActivity.sortNotices), as read. */
    public final void markPushNoticeRead(Context context, int noticeId) {
        try {
            JSONObject root = new JSONObject(this.getNoticeJson(context));
            JSONArray notices = new JSONArray(root.getString("notice"));
            for (int i = 0; i < notices.length(); i++) {
                JSONObject notice = notices.getJSONObject(i);
                if (i == noticeId) {
                    notice.put("alreadyRead", "1");
                }
            }
            root.put("notice", notices);
            this.saveNoticeJson(context, root.toString());
        } catch (Exception e) {
        }
    }
}
