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

import org.json.JSONObject;

import B2.a_2;
import kotlin.collections.ArraysKt;
import app.nav.CookieStore;
import crypto.AccountSwitchCallback;
import app.dispatch3.AccountKeyUtils;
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
    public String otherValue;
    public long timestamp;
    public String accountName;
    public Date lastUpdated;
    public String mailAddress;
    public String queryText;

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
    }

    // Overwrites the stored cookie file with an encrypted empty value.
    public final void saveCookies(SecretKey secretKey) {
        MyDocomoApplication app = this.app;
        if (this.dHash.length() == 0) {
            return;
        }
        try {
            FileOutputStream fileOut = app.openFileOutput(this.dHash + ".cookie_rp", 0);
            Charset charset = StandardCharsets.UTF_8;
            byte[] byteData = "".getBytes(charset);
            byte[] encrypted = AccountSwitchCallback.encrypt(byteData, secretKey);
            fileOut.write(encrypted);
            fileOut.close();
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
            if (app.keyManager.getNewCryptKey() != null) {
                SecretKey newCryptKey = app.keyManager.getNewCryptKey();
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
            byte[] fileBytes = a_2.N(path);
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
            byte[] fileBytes = a_2.N(path);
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
            FileOutputStream fileOut = this.app.openFileOutput(this.dHash + ".flags", 0);
            String json = object.toString();
            Charset charset = StandardCharsets.UTF_8;
            byte[] byteData = json.getBytes(charset);
            fileOut.write(byteData);
            fileOut.close();
        } catch (Exception e) {
        }
    }

    public final void saveCookieStore(SecretKey secretKey) {
        CookieStore cookieStore = this.cookieStore;
        MyDocomoApplication app = this.app;
        // An empty store never overwrites the file, so saved cookies survive; saveCookies is what
        // blanks it.
        if (this.dHash.length() != 0 && cookieStore.cookies.size() != 0) {
            try {
                String serialize = CookieStore.serialize(cookieStore);
                if (serialize.length() == 0) {
                    return;
                }
                FileOutputStream fileOut = app.openFileOutput(this.dHash + ".cookie_rp", 0);
                Charset charset = StandardCharsets.UTF_8;
                byte[] byteData = serialize.getBytes(charset);
                byte[] encrypted = AccountSwitchCallback.encrypt(byteData, secretKey);
                fileOut.write(encrypted);
                fileOut.close();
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
    public final void putCookies(Map value) {
        CookieStore cookieStore = this.cookieStore;
        Set entrySet = value.entrySet();
        for (Object o : entrySet) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String cookiesRaw = (String) entry.getValue();
            KeyValuePair keyValuePair = new KeyValuePair();
            keyValuePair.key = cookiesRaw;
            keyValuePair.value = "-1";
            String[] arr = new String[]{";"};
            String[] strArr = new String[0];
            Object[] array = StringsKt.split(cookiesRaw, arr, false, 0).toArray(strArr);

            // Max-Age wins over Expires in any order. Expires is used only while the value is
            // still "-1", and a later Max-Age overwrites it.
            for (String entrySetValue : (String[]) array) {
                Object value2 = "";
                String s0;
                if (StringsKt.indexOf(entrySetValue, "Max-Age", 0, false) != -1) {
                    s0 = StringsKt.trim(StringsKt.replace(entrySetValue, "Max-Age=", "", false)).toString();
                    NotificationHelper.getInstance();
                    Calendar calendar = Calendar.getInstance();
                    // Field 13 is Calendar.SECOND. Max-Age=3600 at time T stores T + 3,600,000 ms.
                    calendar.add(13, Integer.parseInt(s0));
                    keyValuePair.value = String.valueOf(calendar.getTimeInMillis());
                } else if (StringsKt.indexOf(entrySetValue, "Expires", 0, false) != -1 && "-1".equals(keyValuePair.value)) {
                    s0 = StringsKt.trim(StringsKt.replace(entrySetValue, "Expires=", "", false)).toString();
                    try {
                        SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.getDefault());
                        Date date = format.parse(s0);
                        if (date != null) {
                            // If parse returns null, value2 stays "" and the stored expiry becomes
                            // an empty string.
                            value2 = date.getTime();
                        }

                        String temp = value2.toString();
                        keyValuePair.value = temp;
                    } catch (ParseException e) {
                    }
                }
            }

            cookieStore.cookies.put(key, keyValuePair);

        }
    }
}
