/*
 * Supplies the AES key that encrypts each account's stored cookies and re-encrypts those files
 * when the key changes. The key is either an AndroidKeyStore entry named "CryptKey", kept only
 * when it is inside secure hardware, or a SHA-256 digest of a seed string joined with a random
 * seed kept in AppPreferences. When deriveKey finds the seed date passed, prepareAndStore makes a
 * new key, re-encrypts the cookie files from the old key and sets the cryptKeyUpdated flag that
 * getCryptKey reads. A second constructor reuses the fields for auth link values that onResult
 * hands to DeepLinkHandler.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import app.prefs.AppPreferences;
import crypto.AccountSwitchCallback;
import prefs.PreferenceUtils;
import app.ui.ResultCallback;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class SecretKeyManager implements ResultCallback {
    /** Encoded byte constants. */
    public static final byte[] ENCODED_VALUE = {-69, 112, 118, -93, 119, 56, -4, 43, 117, -92, 115, 44, -73, 107, 97, -68, 105, 109,
            -3, 106, 103, -3, 110, 114, -4, 105, 123, -73, 107, 97, -68, 105, 109, -4, 96, 107, -66, 119, 45, -73, 109,
            111, -96, 91, 111, -86, 96, 99, -93, 116, 93, -80, 107, 108, -89, 118, 109, -65, 42, 104, -96, 107, 108};
    public static final byte[] ENCODED_ALT_VALUE = {-69, 112, 118, -93, 119, 56, -4, 43, 117, -92, 115, 44, -73, 107, 97, -68, 105, 109,
            -3, 106, 103, -3, 110, 114, -4, 105, 123, -73, 107, 97, -68, 105, 109, -4, 101, 114, -93, 104, 107, -4, 114,
            103, -95, 119, 107, -68, 106, 45, -91, 97, 112, -96, 109, 109, -67, 42, 104, -96, 107, 108};
    /**
     * These fields are typed Object or Serializable because the two constructors store different
     * things in them. Each method casts to what one constructor stored: the key methods need the
     * MyDocomoApplication constructor, and onResult needs the link one.
     */
    public final Object application;
    public Object keyBytes;
    public final Object keyStore;
    public Serializable secretKey;
    public Serializable deviceIdBytes;
    /**
     * When true, getSeedString uses keyBytes instead of deviceIdBytes; the application constructor
     * sets it false.
     */
    public boolean useFallbackKey;

    public SecretKeyManager(MyDocomoApplication myDocomoApplication) {
        this.secretKey = null;
        this.deviceIdBytes = new byte[32];
        this.keyBytes = new byte[32];
        this.useFallbackKey = false;
        this.application = myDocomoApplication;
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Loading with null initializes the Android keystore. If either call fails, keyStore
            // stays null, later keystore calls throw and are caught, and getCryptKey returns null.
            keyStore.load(null);
        } catch (Exception unused) {
        }
        this.keyStore = keyStore;
        TelephonyManager telephonyManager = (TelephonyManager) myDocomoApplication.getApplicationContext().getSystemService("phone");
        String deviceId = "";
        int permissionResult = myDocomoApplication.checkSelfPermission("android.permission.READ_PHONE_STATE");
        StringBuffer stringBuffer = new StringBuffer("checkSelfPermission - result : ");
        stringBuffer.append(permissionResult);
        // 0 is PackageManager.PERMISSION_GRANTED. Without the permission, or if getDeviceId
        // throws, deviceId stays empty.
        if (permissionResult == 0) {
            try {
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception unused2) {
            }
        }
        // An absent id gives 32 bytes of value 48. Otherwise each char is cast to one byte,
        // keeping its low 8 bits, so "35" becomes {51, 53}.
        if (deviceId == null || deviceId.length() <= 0) {
            for (int i = 0; i < ((byte[]) this.deviceIdBytes).length; i++) {
                ((byte[]) this.deviceIdBytes)[i] = 48;
            }
        } else {
            this.deviceIdBytes = new byte[deviceId.length()];
            for (int i = 0; i < deviceId.length(); i++) {
                ((byte[]) this.deviceIdBytes)[i] = (byte) deviceId.charAt(i);
            }
        }
        // When readSecondaryIndex returns null, keyBytes keeps the 32-byte array allocated above.
        byte[] secondaryIndex = myDocomoApplication.readSecondaryIndex();
        if (secondaryIndex == null) {
            return;
        }
        this.keyBytes = secondaryIndex;
    }

    // Holds link parameters that are handed to DeepLinkHandler once authentication succeeds.
    public SecretKeyManager(Context context, String url, String title, String query, String extra, boolean flag) {
        // The fields get link values unrelated to their names; onResult casts them back in this
        // same pairing, so both places must change together.
        this.keyStore = url;
        this.secretKey = title;
        this.useFallbackKey = flag;
        this.application = query;
        this.deviceIdBytes = extra;
        this.keyBytes = context;
    }

    public void encryptCookieFiles(SecretKeySpec keySpec, SecretKey newKey) {
        // With either key missing, nothing is rewritten and cryptKeyUpdated is not set.
        if (keySpec == null || newKey == null) {
            return;
        }
        UrlHelper accountFactory = AccountManager.factory;
        MyDocomoApplication app = (MyDocomoApplication) this.application;
        // Works on a copy of the account list: it decrypts with the old keySpec and encrypts with
        // newKey, then writes every account back in a second loop before setting the flag.
        List copy = accountFactory.getInstance(app).getAccountsCopy();
        Iterator it = copy.iterator();
        while (it.hasNext()) {
            AccountStorage storage = (AccountStorage) it.next();
            storage.loadCookies(keySpec);
            if (storage.getCookieText() != null) {
                storage.encryptCookies(newKey);
            }
            // This file is read with the old key and rewritten only when its text and the
            // account's dHash are both non-empty. It is saved as dHash plus the suffix, e.g.
            // "ab12.dmarket_cookie", in private mode (0).
            storage.cookieContent = storage.readEncryptedFile(keySpec, ".dmarket_cookie");
            if (!TextUtils.isEmpty(storage.cookieContent)) {
                String fileContent = storage.cookieContent;
                MyDocomoApplication storageApp = storage.app;
                if (storage.dHash.length() != 0 && fileContent.length() != 0) {
                    try (FileOutputStream fileOutputStream = storageApp.openFileOutput(storage.dHash + ".dmarket_cookie", 0)) {
                        Charset charset = StandardCharsets.UTF_8;
                        byte[] bytes = fileContent.getBytes(charset);
                        fileOutputStream.write(AccountSwitchCallback.encrypt(bytes, newKey));
                        fileOutputStream.close();
                    } catch (Exception unused) {
                    }
                }
            }
        }
        Iterator it2 = copy.iterator();
        while (it2.hasNext()) {
            accountFactory.getInstance(app).updateAccount((AccountStorage) it2.next());
        }
        // Set only after every account is updated; until then getCryptKey returns null.
        app.getSettings().setCryptKeyUpdated();
    }

    public void generateHardwareKey() {
        boolean insideSecureHardware;
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            // Purpose 3 is encrypt plus decrypt; the key is AES-256 for CBC with PKCS7 padding,
            // stored under "CryptKey".
            keyGenerator.init(new KeyGenParameterSpec.Builder("CryptKey", 3).setBlockModes("CBC").setKeySize(256).setEncryptionPaddings("PKCS7Padding").build());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("AES", "AndroidKeyStore");
            KeyInfo keyInfo = (KeyInfo) secretKeyFactory.getKeySpec(keyGenerator.generateKey(), KeyInfo.class);
            insideSecureHardware = keyInfo.isInsideSecureHardware();
        } catch (Exception unused) {
            // If generation or the KeyInfo lookup fails, secretKey keeps its previous value.
            return;
        }
        KeyStore keyStore = (KeyStore) this.keyStore;
        try {
            // A key outside secure hardware is deleted, so prepareAndStore finds no alias and
            // falls back to a seed-derived key through refreshRandomSeed.
            if (!insideSecureHardware) {
                keyStore.deleteEntry("CryptKey");
            } else {
                this.secretKey = (SecretKey) keyStore.getKey("CryptKey", null);
            }
        } catch (Exception unused2) {
        }
    }

    @Override
    public void onResult(int resultCode, String authResult, HashMap partnerInfo, String message, List requestedScopes) {
        // On this path keyBytes holds the Context given to the link constructor.
        Context context = (Context) this.keyBytes;
        // On -1 the stored link values, authResult and requestedScopes become DeepLinkHandler's
        // pending state, which flushPendingAuth then acts on.
        if (resultCode == -1) {
            DeepLinkHandler.pendingEnabled = true;
            DeepLinkHandler.pendingAccountId = authResult;
            DeepLinkHandler.pendingScreenParam = (String) this.keyStore;
            DeepLinkHandler.pendingPushFlag = (String) this.secretKey;
            DeepLinkHandler.pendingFromWebview = this.useFallbackKey;
            DeepLinkHandler.pendingWebUrl = (String) this.application;
            DeepLinkHandler.pendingAction = (String) this.deviceIdBytes;
            DeepLinkHandler.pendingErrors = requestedScopes;
            DeepLinkHandler.flushPendingAuth(context, true);
        } else if (resultCode == 0) {
            ((AuthSdkActivity) context).getClass();
            if (AuthSdkActivity.isReportable(message)) {
                DeepLinkHandler.showAuthAlert(context, "error_authsdk", message);
            }
        }
        // For every result code that gets here, including ones other than -1 and 0, this clears
        // the in-flight flag and ends the linking.
        DeepLinkHandler.authInFlight = false;
        AppUtils.resetFlagDelayed(context);
        DeepLinkHandler.finishLinking();
    }

    public boolean isKeyDisabled() {
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) this.application;
        // True until encryptCookieFiles has set cryptKeyUpdated.
        return !myDocomoApplication.getSettings().cryptKeyUpdated;
    }

    /**
     * True when the crypt key exists but gives no secret key, so stored data cannot be decrypted
     * until the app is reset: the state the update steps report as 90005, which the widgets show
     * as error 2.
     */
    public boolean getAppLock() {
        // A false isKeyDisabled lets getCryptKey pass its flag check, so null here comes from a
        // keystore failure or a derivation that produced no key.
        return !isKeyDisabled() && getCryptKey() == null;
    }

    public void createKeyIfMissing() {
        try {
            MyDocomoApplication myDocomoApplication = (MyDocomoApplication) this.application;
            // Acts only when the key was updated but no keystore entry exists. deriveKey may then
            // re-encrypt if the seed date has passed, and the key it returns is dropped.
            if (!myDocomoApplication.getSettings().cryptKeyUpdated || ((KeyStore) this.keyStore).containsAlias("CryptKey")) {
                return;
            }
            String seed = getSeedString();
            deriveKey(seed, false, false);
        } catch (Exception unused) {
        }
    }

    public void refreshRandomSeed() {
        NotificationHelper.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Field 5 is Calendar.DATE, so the next seed date is seven days from now, kept as yyyyMMdd
        // text.
        calendar.add(5, 7);
        String nextDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        // nextInt can be negative, so the seed text may start with a minus sign, e.g. "-123456".
        String randomSeed = Integer.toString(new SecureRandom().nextInt());
        MyDocomoApplication app = (MyDocomoApplication) this.application;
        AppPreferences settings = app.getSettings();
        settings.creptKeyRandomSeed = randomSeed;
        SharedPreferences sharedPreferences = settings.prefs;
        if (sharedPreferences != null) {
            // commit writes synchronously; with no prefs object only the in-memory field changes.
            sharedPreferences.edit().putString("creptKeyRandomSeed", settings.creptKeyRandomSeed).commit();
        }
        AppPreferences settings2 = app.getSettings();
        settings2.nextRandomSeedGetDate = nextDate;
        SharedPreferences sharedPreferences2 = settings2.prefs;
        if (sharedPreferences2 != null) {
            sharedPreferences2.edit().putString("nextRandomSeedGetDate", settings2.nextRandomSeedGetDate).commit();
        }
        // Both values must be stored before this call because deriveKey reads them.
        // skipExpiryCheck true keeps it from calling prepareAndStore again for the date just
        // written.
        this.secretKey = deriveKey(getSeedString(), false, true);
    }

    public synchronized void prepareAndStore(SecretKeySpec keySpec) {
        try {
            generateHardwareKey();
            // No alias here means generation failed or the key was deleted as not hardware-backed,
            // so a fresh random seed and derived key are made instead.
            if (!((KeyStore) this.keyStore).containsAlias("CryptKey")) {
                refreshRandomSeed();
            }
        } catch (Exception unused) {
        }
        // keySpec is the old key and secretKey is whichever new key the steps above left; a null
        // one makes encryptCookieFiles do nothing.
        encryptCookieFiles(keySpec, (SecretKey) this.secretKey);
    }

    // Returns the key derived from the seed, unless it has expired or a refresh is forced;
    // in that case stored data is re-encrypted and the current stored key is returned.
    public SecretKey deriveKey(String seed, boolean forceRefresh, boolean skipExpiryCheck) {
        SecretKey key;
        if (TextUtils.isEmpty(seed)) {
            key = null;
        } else {
            MyDocomoApplication app = (MyDocomoApplication) this.application;
            String nextGetDateText = app.getSettings().nextRandomSeedGetDate;
            // Without a stored next date no key is derived, even if the seed is present.
            if (nextGetDateText == null || "".equals(nextGetDateText)) {
                key = null;
            } else {
                String randomSeed = app.getSettings().creptKeyRandomSeed;
                // The source is the seed followed by the random seed, e.g. "abc" and "-42" give
                // "abc-42". Its SHA-256 digest is 32 bytes, an AES-256 key.
                String source = new StringBuffer(seed).append(randomSeed).toString();
                try {
                    byte[] rawKey = MessageDigest.getInstance("SHA-256").digest(source.getBytes("UTF-8"));
                    SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
                    key = keySpec;
                    try {
                        NotificationHelper.getInstance();
                        Date now = Calendar.getInstance().getTime();
                        Date nextGetDate = new SimpleDateFormat("yyyyMMdd").parse(nextGetDateText);
                        // Refresh runs when forceRefresh is set, or when expiry is checked and now
                        // is after the next date. With skipExpiryCheck true and no force, the
                        // derived key is returned as is.
                        if (!((skipExpiryCheck || !now.after(nextGetDate)) && !forceRefresh)) {
                            prepareAndStore(keySpec);
                            key = (SecretKey) this.secretKey;
                        }
                    } catch (ParseException unused) {
                        // A date that cannot be parsed is treated as expired.
                        prepareAndStore(keySpec);
                        key = (SecretKey) this.secretKey;
                    }
                } catch (Exception e) {
                    // Digest and encoding failures, and any exception escaping prepareAndStore,
                    // are rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }
        }
        return key;
    }

    public synchronized SecretKey getCryptKey() {
        SecretKey cryptKey;
        MyDocomoApplication myDocomoApplication = (MyDocomoApplication) this.application;
        if (!myDocomoApplication.getSettings().cryptKeyUpdated) {
            return null;
        }
        try {
            // A stored keystore entry takes precedence. Without one the key is derived with expiry
            // skipped, so reading it never triggers re-encryption unless the date fails to parse.
            if (((KeyStore) this.keyStore).containsAlias("CryptKey")) {
                SecretKey secretKey = (SecretKey) ((KeyStore) this.keyStore).getKey("CryptKey", null);
                cryptKey = secretKey;
                return cryptKey;
            }
            String seed = getSeedString();
            cryptKey = deriveKey(seed, false, true);
            return cryptKey;
        } catch (Exception unused) {
            // Any keystore or derivation failure, including a keystore that failed to load, gives
            // null, which getAppLock reports.
            return null;
        }
    }

    public String getSeedString() {
        SharedPreferences prefs = PreferenceUtils.getPreferences((MyDocomoApplication) this.application);
        String seed = null;
        try {
            // keyBytes is used when useFallbackKey is set or the stored isUpdateAppKey preference
            // is true, otherwise the device id bytes; both are decoded as UTF-8.
            if (this.useFallbackKey || (prefs.contains("isUpdateAppKey") && prefs.getBoolean("isUpdateAppKey", false))) {
                seed = new String((byte[]) this.keyBytes, "UTF-8");
            } else {
                seed = new String((byte[]) this.deviceIdBytes, "UTF-8");
            }
        } catch (UnsupportedEncodingException unused) {
        }
        // deriveKey treats a null or empty result as giving no key.
        return seed;
    }
}
