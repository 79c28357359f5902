/*
 * Static helpers for an Android OpenID Connect style sign-in flow, grouped into four jobs. They
 * check arguments and read or write typed JSON fields. They encrypt and decrypt strings with an
 * AES key held in AndroidKeyStore under the alias "dac_key_alias", and create RSA signing keys.
 * They inspect installed packages (the ID manager's signing certificate digest and version,
 * WebView, the redirect handler) and the network, and run an OCSP revocation check. Most failures
 * come back as null, false, -1 or status 3 instead of an exception, usually after a
 * ContainerParser warm-up call. The only shared mutable state is backCallback, which
 * registerBackCallback creates and unregisterBackCallback later removes.
 */
package analytics2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.asset.AssetLoader;
import app.asset.AssetPathHandler;
import app.asset.PathHandlerEntry;
import codec.Base64Codec;
import compat.ApiCompat;
import app.task2.ContainerParser;
import ocsp.OcspUtil;

import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;
import com.ixvano.android.openidconnectsdk.auth.RedirectActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared abstract and holding only static members, so it is used through the class name rather
 * than through instances.
 */
public abstract class AuthUtils {

    public static final int NONE = 0;

    public static final String[] modules = {"dac", "rpc", "common"};

    /**
     * Candidate redirect URLs that hasRedirectHandler resolves, in this order, stopping at the
     * first one handled by RedirectActivity.
     */
    public static final String[] endpoints = {"https://redirect-a.example",
            "https://redirect-b.example"};

    public static String lastMessage;

    public static final String TAG = AuthUtils.class.getSimpleName();

    /**
     * One callback instance shared across activities; it is created lazily by registerBackCallback
     * so that unregisterBackCallback can remove exactly the instance that was registered.
     */
    public static EmptyBackCallback backCallback;

    /**
     * Accepts null and swallows the IOException from close, so it can run in cleanup paths without
     * masking an earlier exception.
     */
    public static void closeQuietly(@Nullable final InputStream is) {
        if (is == null) {
            return;
        }

        try {
            is.close();
        } catch (IOException ioEx) {
            // ignore
        }
    }

    /**
     * The message comes first and becomes the IllegalArgumentException text when the condition is
     * false.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws NullPointerException carrying the given message, so callers learn which argument was
     * missing.
     */
    public static void checkNotNull(String message, Object reference) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Null passes, but a present value must be non-empty; for example null is accepted while ""
     * throws IllegalArgumentException.
     */
    public static void checkNotEmptyIfPresent(String value, String name) {
        if (value != null) {
            requireNonEmpty(value, name);
        }
    }

    /**
     * Returns true only when OcspUtil reports status 0 for userId, or when the request itself
     * throws. A null context or application context, any other status, and response or parameter
     * exceptions all fall through to false. OcspUtil.init runs with the application context before
     * every checkRevocation call, so the check never runs uninitialised.
     */
    public static boolean checkOcspStatus(Context context, final String userId) {
        if (context == null) {
            ContainerParser.warmUpResources();
            return false;
        }

        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            ContainerParser.warmUpResources();
            return false;
        }

        try {
            OcspUtil.init(appContext);
            int ocspStatus = OcspUtil.checkRevocation(userId);
            // Statuses 1, 2 and any other value share the same handling and end at the final
            // return false; only 0 counts as good.
            switch (ocspStatus) {
                case 0:
                    return true;

                case 1:
                    ContainerParser.warmUpResources();
                    break;

                case 2:
                    ContainerParser.warmUpResources();
                    break;

                default:
                    ContainerParser.warmUpResources();
                    break;
            }
        } catch (OcspResponseException ocspResEx) {
            ContainerParser.warmUpSignatures();
        } catch (OcspRequestException ocspReqEx) {
            ContainerParser.warmUpSignatures();
            // a failed request does not fail the check
            return true;
        } catch (OcspParameterException ocspParamEx) {
            ContainerParser.warmUpSignatures();
        }
        return false;
    }

    /**
     * Null fails with NullPointerException and "" with IllegalArgumentException, and both carry
     * the field name as their message.
     */
    public static void requireNonEmpty(String value, String name) {
        checkNotNull(name, value);
        checkArgument(name, !TextUtils.isEmpty(value));
    }

    @NonNull
    public static Uri requireUri(String name, @NonNull JSONObject json) throws JSONException {
        checkNotNull("json must not be null", json);
        // getString throws JSONException for an absent field, so unlike optUri a missing field is
        // an error here.
        String uriStr = json.getString(name);
        if (uriStr == null) {
            throw new JSONException("field \"" + name + "\" is mapped to a null value");
        }
        return Uri.parse(uriStr);
    }

    @NonNull
    public static String requireString(String name, @NonNull JSONObject json) throws JSONException {
        checkNotNull("json must not be null", json);
        // The explicit has check gives an absent field an error message that names it, before
        // getString is tried.
        if (!json.has(name)) {
            throw new JSONException("field \"" + name + "\" not found in json object");
        }
        String value = json.getString(name);
        if (value == null) {
            throw new JSONException("field \"" + name + "\" is mapped to a null value");
        }

        return value;
    }

    /**
     * Returns "<base64 ciphertext>.<base64 IV>", or null for empty input or any failure. For
     * example "abc" pads to one 16-byte AES block and has a 16-byte IV, so both halves are 24
     * Base64 characters. decryptString expects exactly this format.
     */
    public static String encryptString(String target) {
        try {
            if (TextUtils.isEmpty(target)) {
                ContainerParser.warmUpResources();
                return null;
            }

            byte[] planeBytes = target.getBytes("UTF-8");
            // The key is created in the keystore on first use, so the first encryption also
            // provisions the key.
            SecretKey key = getSecretKey();
            if (key == null) {
                ContainerParser.warmUpResources();
                return null;
            } else {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                // No IV is passed, so the cipher generates a fresh one. That IV must be read back
                // with getIV and stored beside the ciphertext, or decryption is impossible.
                cipher.init(Cipher.ENCRYPT_MODE, key);
                String cipherStr = Base64Codec.encode(Base64.NO_WRAP, cipher.doFinal(planeBytes));
                byte[] iv = cipher.getIV();
                if (iv == null) {
                    ContainerParser.warmUpResources();
                    return null;
                }
                return cipherStr + "." + Base64Codec.encode(Base64.NO_WRAP, iv);
            }

        } catch (NoSuchAlgorithmException | IOException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            ContainerParser.warmUpSignatures();
            return null;
        }
    }

    /**
     * Reverses encryptString with the same alias. It never creates the key, so with no stored key
     * it returns null. Wrong format, bad Base64, a wrong IV or padding errors are all caught and
     * also give null.
     */
    public static String decryptString(String target) {
        try {
            if (TextUtils.isEmpty(target)) {
                ContainerParser.warmUpResources();
                return null;
            }

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey("dac_key_alias", null);
            if (key == null) {
                ContainerParser.warmUpResources();
                return null;
            } else {
                // Standard Base64 never contains '.', so valid input splits into exactly two
                // parts; any other count is rejected as malformed.
                String[] split = target.split("\\.");
                if (split.length != 2) {
                    ContainerParser.warmUpResources();
                    return null;
                }
                IvParameterSpec iv = new IvParameterSpec(Base64Codec.decode(Base64.NO_WRAP, split[1]));
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, iv);
                // The plaintext bytes are decoded with the platform default charset, while
                // encryptString encoded them as UTF-8.
                return new String(cipher.doFinal(Base64Codec.decode(Base64.NO_WRAP, split[0])));
            }

        } catch (Exception e) {
            ContainerParser.warmUpSignatures();
            return null;
        }
    }

    /**
     * Loads the keystore and returns the AES entry under "dac_key_alias", creating it through
     * createDacKey when absent. Keystore errors yield null, which makes encryptString return null.
     */
    @Nullable
    public static SecretKey getSecretKey() {
        SecretKey key;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry("dac_key_alias", null);
            if (entry == null) {
                key = createDacKey();
            } else {
                key = entry.getSecretKey();
            }
            return key;
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | UnrecoverableEntryException e) {
            ContainerParser.warmUpSignatures();
            return null;
        }
    }

    @Nullable
    public static SecretKey createDacKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            BigInteger bigInteger = BigInteger.ONE;
            X500Principal x500Principal = new X500Principal("CN=dac_key_alias");
            // The spec limits the key to encrypt/decrypt with CBC and PKCS7 padding, which matches
            // the "AES/CBC/PKCS7Padding" cipher both string methods request. Generating the key
            // also stores it under the alias, so later getEntry calls find it.
            keyGenerator.init(new KeyGenParameterSpec.Builder("dac_key_alias",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setCertificateSubject(x500Principal)
                    .setCertificateSerialNumber(bigInteger)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            ContainerParser.warmUpSignatures();
            return null;
        }
    }

    @NonNull
    public static KeyGenParameterSpec buildSigningKeySpec(@NonNull String keyAlias) {
        // Keys built from this spec can only sign, using RSA PKCS#1 v1.5 padding with SHA-256, at
        // 3072 bits.
        return new KeyGenParameterSpec.Builder(keyAlias,
                KeyProperties.PURPOSE_SIGN)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setKeySize(3072)
                .build();
    }

    @Nullable
    public static PublicKey generateKeyPair(@NonNull String keyAlias) {
        KeyPairGenerator kpg;
        KeyPair kp = null;
        try {
            kpg = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
            kpg.initialize(buildSigningKeySpec(keyAlias));
            kp = kpg.generateKeyPair();

        } catch (NoSuchAlgorithmException exception) {
            /* Do nothing */
        } catch (NoSuchProviderException exception) {
            /* Do nothing */
        } catch (InvalidAlgorithmParameterException exception) {
            /* Do nothing */
        } catch (RuntimeException exception) {
            /* Do nothing */
        }

        if (kp == null) {
            return null;
        }

        return kp.getPublic();
    }

    @Nullable
    public static Long optLong(String name, @NonNull JSONObject json) {
        if (!json.has(name)) {
            return null;
        }
        if (json.isNull(name)) {
            return null;
        }

        try {
            return json.getLong(name);
        } catch (JSONException jsonEx) {
            return null;
        }
    }

    /**
     * JSONObject.put can only fail here on a null field name, since an int is always finite, so
     * the checked exception is rethrown as unchecked.
     */
    public static void putInt(@NonNull JSONObject json, String field, int value) {
        try {
            json.put(field, value);
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract, ex");
        }
    }

    /**
     * Both arguments are checked first, which leaves put with no way to throw JSONException; the
     * catch turns that impossible case into IllegalStateException.
     */
    public static void putString(@NonNull JSONObject json, String field, @NonNull String value) {
        checkNotNull("field must not be null", field);
        checkNotNull("value must not be null", value);
        try {
            json.put(field, value);
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract", jsonEx);
        }
    }

    public static void putArray(@NonNull JSONObject json, String field, JSONArray value) {
        try {
            json.put(field, value);
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract", jsonEx);
        }
    }

    /**
     * Rejects a null value up front so that put stores the object and is not asked to remove the
     * field.
     */
    public static void putObject(@NonNull JSONObject json, String field, @NonNull JSONObject value) {
        checkNotNull("value must not be null", value);

        try {
            json.put(field, value);
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract", jsonEx);
        }
    }

    /**
     * Resolves each endpoint URL as a VIEW intent to its default activity. It returns true as soon
     * as that activity's class name equals RedirectActivity, and false if no endpoint resolves to
     * it.
     */
    public static boolean hasRedirectHandler(Context context) {
        currentMethodName();
        boolean result = false;
        ResolveInfo resolveInfo;
        for (String url : AuthUtils.endpoints) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // From API 33 the flags are passed through ApiCompat; older levels use the int
            // MATCH_DEFAULT_ONLY overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resolveInfo = context.getPackageManager().resolveActivity(intent,
                        ApiCompat.matchDefaultOnlyFlags());
            } else {
                resolveInfo = context.getPackageManager().resolveActivity(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
            }
            if (resolveInfo != null) {
                if (resolveInfo.activityInfo != null) {
                    String handlerClass = resolveInfo.activityInfo.name;

                    if (RedirectActivity.class.getName().equals(handlerClass)) {
                        result = true;
                        break;
                    }
                }
            }
        }
        currentMethodName();
        return result;
    }

    /**
     * Returns 1 or 2 for a known signing certificate digest of the ID manager app, 3 otherwise.
     */
    public static int getSignatureStatus(Context context) {
        String versionName = null;
        String cs = null;
        try {
            // A missing package or one with no signers leaves cs null, which ends in status 3.
            Signature[] ss = getPackageSignatures(context);
            if (ss == null || ss.length == 0) {
                ContainerParser.warmUpResources();
            } else {
                // All signer certificates are concatenated in the order the platform returns them,
                // so the digest covers the whole set.
                ByteArrayOutputStream bo = new ByteArrayOutputStream();
                for (Signature signature : ss) {
                    bo.write(signature.toByteArray());
                }

                byte[] digest = MessageDigest.getInstance("SHA-256").digest(bo.toByteArray());
                cs = "";
                int length = digest.length;
                // Each byte becomes two uppercase hex digits, and negative bytes format as
                // unsigned; for example -1 gives "FF" and 10 gives "0A". A SHA-256 digest
                // therefore yields 64 characters.
                for (int i = 0; i < length; i++) {
                    Object[] r4 = new Object[1];
                    byte b = digest[i];
                    StringBuilder sb = new StringBuilder();
                    sb.append(cs);
                    r4[0] = Byte.valueOf(b);
                    sb.append(String.format("%02X", r4));
                    cs = sb.toString();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            ContainerParser.warmUpSignatures();
        } catch (IOException e1) {
            ContainerParser.warmUpSignatures();
        }

        if (cs == null) {
            return 3;
        }
        if (cs.equalsIgnoreCase("32d11f653567d12134eff62dd584d0201531acd2ff56ebe42a4f814bbbe8b4d9")) {
            return 1;
        }
        if (cs.equalsIgnoreCase("373725eda6c664b315d892faa35a26f38dd7e89d644775a1f7d4c96c51fbf60e")) {
            return 2;
        }
        // For this digest the status comes from the ID manager's version name: missing or
        // unreadable gives 3, and otherwise the third dot-separated part decides.
        if (cs.equalsIgnoreCase("183ca68e27a2222fde2d463de7a16da3fcf1da808dfc42de1326c8f63f6194d3")) {
            if (!TextUtils.isEmpty("com.ixvano.android.idmanager") && context != null) {
                try {
                    PackageInfo pInfo;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        pInfo = ApiCompat.getIdManagerPackageInfo(
                                context.getPackageManager(), ApiCompat.metaDataFlags());
                    } else {
                        pInfo = context.getPackageManager().getPackageInfo("com.ixvano.android.idmanager",
                                PackageManager.GET_META_DATA);
                    }
                    versionName = pInfo.versionName;
                } catch (Exception e) {
                    ContainerParser.warmUpSignatures();
                }
            }
            if (TextUtils.isEmpty(versionName)) {
                return 3;
            }
            // For example "1.0.3" gives parts {"1","0","3"} and returns 2, "1.0.12" returns 1, and
            // "1.0" has fewer than three parts and returns 3.
            String[] parts = versionName.split("\\.");
            if (parts.length < 3) {
                ContainerParser.warmUpResources();
                return 3;
            }
            if (parts[2].startsWith("3")) {
                return 2;
            }
            return 1;
        }
        return 3;
    }

    /**
     * Reports true when the WebView package can be looked up. Failing that, it still reports true
     * if CookieManager.getInstance succeeds, since that requires a working WebView. A null context
     * or package manager gives false.
     */
    public static boolean isWebViewAvailable(Context context) {
        currentMethodName();

        boolean result = false;
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ApiCompat.getWebViewPackageInfo(packageManager, ApiCompat.defaultPackageInfoFlags());
                    } else {
                        packageManager.getPackageInfo("com.google.android.webview", 0);
                    }
                    result = true;
                } catch (Exception e) {
                    currentMethodName();
                    try {
                        CookieManager.getInstance();
                        result = true;
                    } catch (Exception e2) {
                        currentMethodName();
                    }
                }
            }
        }

        currentMethodName();
        return result;
    }

    @Nullable
    public static PackageInfo getPackageInfoSafe(@Nullable Context context, String packageName) {
        currentMethodName();

        PackageInfo packageInfo = null;
        if (context == null) {
            return null;
        } else {
            if (packageName != null) {
                PackageManager manager = context.getPackageManager();
                if (manager == null) {
                    return null;
                } else {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            packageInfo = manager.getPackageInfo(
                                    packageName, ApiCompat.defaultPackageInfoFlags());
                        } else {
                            packageInfo = manager.getPackageInfo(
                                    packageName, 0);
                        }
                    } catch (Exception e) {
                        currentMethodName();
                    }

                }
            }
        }

        currentMethodName();
        return packageInfo;
    }

    /**
     * Returns the ID manager's signing certificates, or null when the package is missing, has no
     * signing info or lists no signers. Any exception is caught, and it happens before ss is
     * assigned, so it also gives null.
     */
    public static Signature[] getPackageSignatures(Context context) {
        Signature[] ss = null;
        try {
            // API 28 and later read the current APK content signers from SigningInfo; older levels
            // use the pre-28 signatures field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo pInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pInfo = ApiCompat.getIdManagerPackageInfo(context.getPackageManager(),
                            ApiCompat.signingCertificatesFlags());
                } else {
                    pInfo = context.getPackageManager().getPackageInfo(
                            "com.ixvano.android.idmanager", PackageManager.GET_SIGNING_CERTIFICATES);
                }

                if (pInfo == null) {
                    return null;
                }

                SigningInfo sInfo = pInfo.signingInfo;
                if (sInfo == null) {
                    return null;
                }

                ss = sInfo.getApkContentsSigners();
                if (ss == null || ss.length <= 0) {
                    return null;
                }
            } else {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                        "com.ixvano.android.idmanager", PackageManager.GET_SIGNATURES);
                if (pInfo == null) {
                    return null;
                }

                ss = pInfo.signatures;
                if (ss == null || ss.length <= 0) {
                    return null;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ContainerParser.warmUpSignatures();
        } catch (Exception e) {
            ContainerParser.warmUpSignatures();
        }
        return ss;
    }

    /**
     * Returns the ID manager's version code, or -1 for a null context or any lookup failure.
     */
    public static long getVersionCode(Context context) {
        try {
            if (!TextUtils.isEmpty("com.ixvano.android.idmanager") && context != null) {
                PackageInfo pInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    pInfo = ApiCompat.getIdManagerPackageInfo(
                            context.getPackageManager(), ApiCompat.metaDataFlags());
                } else {
                    pInfo = context.getPackageManager().getPackageInfo("com.ixvano.android.idmanager",
                            PackageManager.GET_META_DATA);
                }
                // getLongVersionCode exists from API 28 and also carries the major part; older
                // levels only have the int versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return pInfo.getLongVersionCode();
                } else {
                    return pInfo.versionCode;
                }
            } else {
                return -1;
            }
        } catch (Exception e) {
            ContainerParser.warmUpSignatures();
            return -1;
        }
    }

    @Nullable
    public static Uri optUri(String field, @NonNull JSONObject json) throws JSONException {
        checkNotNull("json must not be null", json);
        if (!json.has(field)) {
            return null;
        }

        String uriStr = json.getString(field);
        if (uriStr == null) {
            throw new JSONException("field \"" + field + "\" is mapped to a null value");
        }
        return Uri.parse(uriStr);
    }

    @Nullable
    public static ArrayList<String> getStringList(String field, @NonNull JSONObject json)
            throws JSONException {
        if (!json.has(field)) {
            return null;
        }

        JSONArray arr = json.getJSONArray(field);
        if (arr == null) {
            throw new JSONException("field \"" + field + "\" is mapped to a null value");
        }
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < arr.length(); ++i) {
            Object elm = arr.get(i);
            values.add(elm.toString());
        }
        return values;
    }

    @NonNull
    public static JSONArray toJsonArray(Iterable<?> iterable) {
        checkNotNull("objects cannot be null", iterable);

        JSONArray arr = new JSONArray();
        for (Object element : iterable) {
            arr.put(element.toString());
        }
        return arr;
    }

    @Nullable
    public static String optString(String name, @NonNull JSONObject json) throws JSONException {
        checkNotNull("json must not be null", json);
        if (!json.has(name)) {
            return null;
        }
        String value = json.getString(name);
        if (value == null) {
            throw new JSONException("field \"" + name + "\" is mapped to a null value");
        }

        return value;
    }

    @NonNull
    public static JSONObject toJsonObject(Map<String, String> map) {
        map.getClass();
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            checkNotNull("map entries must not have null keys", entry.getKey());
            checkNotNull("map entries must not have null values", entry.getValue());
            putString(json, entry.getKey(), entry.getValue());
        }
        return json;
    }

    @NonNull
    public static Map<String, String> filterAdditionalParameters(Map<String, String> addParams,
                                                                 Set<String> listedParameters) {
        if (addParams == null) {
            return Collections.emptyMap();
        }

        Map<String, String> result = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : addParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            checkNotNull("additional parameter keys cannot be null", key);
            checkNotNull("additional parameter values cannot be null", value);

            if (listedParameters.contains(key)) {
                throw new IllegalArgumentException("Parameter " + key +
                        " is directly supported via the authorization request builder, " +
                        "use the builder method instead");
            }

            result.put(key, value);
        }
        return Collections.unmodifiableMap(result);
    }

    @NonNull
    public static LinkedHashMap<String, String> getStringMap(String name, @NonNull JSONObject json)
            throws JSONException {
        LinkedHashMap<String, String> result = new LinkedHashMap<>();
        checkNotNull("json must not be null", json);
        if (!json.has(name)) {
            return result;
        }

        JSONObject jsonObj = json.getJSONObject(name);
        for (Iterator<String> keys = jsonObj.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String value = jsonObj.getString(key);
            checkNotNull("additional parameter values must not be null", value);
            result.put(key, value);
        }

        return result;
    }

    /**
     * A null uri leaves the field absent, which optUri then reads back as null.
     */
    public static void putUri(@NonNull JSONObject json, final String field, @Nullable Uri uri) {
        if (uri == null) {
            return;
        }

        try {
            json.put(field, uri.toString());
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract", jsonEx);
        }
    }

    /**
     * A null value is skipped, so the key stays absent and optLong reads it back as null.
     */
    public static void putLong(@NonNull JSONObject json, final String field, final Long value) {
        if (value == null) {
            return;
        }

        try {
            json.put(field, value.longValue());
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract", jsonEx);
        }
    }

    /**
     * Unlike putString, a null value writes nothing, leaving the field absent so that optString
     * returns null.
     */
    public static void putStringIfNotNull(@NonNull JSONObject json, final String field,
                                          final String value) {
        if (value == null) {
            return;
        }

        try {
            json.put(field, value);
        } catch (JSONException jsonEx) {
            throw new IllegalStateException("JSONException thrown in violation of contract", jsonEx);
        }
    }

    /**
     * Reads the stack frame at the fixed index 3, so the name returned depends on how many frames
     * lie between the caller and getStackTrace. Adding or removing a wrapper method changes which
     * method is reported.
     */
    public static String currentMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    /**
     * A trace point of the SDK: the name of the method that calls it, as currentMethodName gives
     * it for its own caller.
     */
    public static String trace() {
        return currentMethodName();
    }

    /**
     * From API 29 it checks only that the active network has the INTERNET capability; earlier
     * levels use the NetworkInfo connected state. No active network yields false.
     */
    public static boolean isNetworkConnected(@NonNull Context context) {
        Network activeNetwork;
        NetworkInfo activeNetworkInfo;

        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cm != null) {

                activeNetwork = cm.getActiveNetwork();
                NetworkCapabilities nwCap = cm.getNetworkCapabilities(activeNetwork);
                if (nwCap != null) {
                    if (nwCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        result = true;
                    }
                }
            }
        } else {
            activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Reads in 1024-character chunks until end of stream, using the platform default charset. The
     * stream is not closed here, so closing stays with the caller, for instance through
     * closeQuietly.
     */
    @NonNull
    public static String readStream(InputStream is)
            throws IOException {
        if (is == null) {
            throw new IOException("Input stream must not be null");
        }

        BufferedReader reader;
        reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[1024];
        int len;
        while ((len = reader.read(buffer)) != -1) {
            sb.append(buffer, 0, len);
        }

        return sb.toString();
    }

    /**
     * Only acts on API 33 or later, and only after registerBackCallback has created the shared
     * callback.
     */
    public static void unregisterBackCallback(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null) {
            activity.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
        }
    }

    /**
     * Joins scopes with single spaces, dropping duplicates but keeping first-seen order; for
     * example ["openid","profile","openid"] gives "openid profile". A null or empty scope throws
     * IllegalArgumentException, and an empty iterable gives null.
     */
    @Nullable
    public static String joinScopes(Iterable<String> scopes) {
        if (scopes == null) {
            return null;
        }

        Set<String> scopeSet = new LinkedHashSet<>();
        for (String scope : scopes) {
            checkArgument("individual scopes cannot be null or empty", !TextUtils.isEmpty(scope));
            scopeSet.add(scope);
        }

        return scopeSet.isEmpty() ? null : TextUtils.join(" ", scopeSet);
    }

    /**
     * Creates the shared callback once and reuses it on later calls. That keeps one instance for
     * unregisterBackCallback to remove; below API 33 nothing happens.
     */
    public static void registerBackCallback(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (backCallback == null) {
                backCallback = new EmptyBackCallback();
            }
            ApiCompat.registerOnBackInvokedCallback(activity.getOnBackInvokedDispatcher(), backCallback);
        }
    }

    public static void formatDate(Date date) {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(date);
    }

    /**
     * Builds an AssetLoader with one entry that maps the "/assets/" path prefix to an
     * AssetPathHandler for the given context.
     */
    public static AssetLoader createAssetLoader(Context context) {
        currentMethodName();
        ArrayList<Pair> handlers = new ArrayList<>();
        AssetPathHandler assetsHandler = new AssetPathHandler(context);
        handlers.add(new Pair("/assets/", assetsHandler));
        ArrayList<PathHandlerEntry> matchers = new ArrayList<>();
        for (Pair handler : handlers) {
            String path = (String) handler.first;
            AssetPathHandler pathHandler = (AssetPathHandler) handler.second;
            matchers.add(new PathHandlerEntry(path, pathHandler));
        }
        AssetLoader loader = new AssetLoader(matchers);
        currentMethodName();
        return loader;
    }

    public static AlertDialog createConfirmDialog(Context context, boolean checked,
                                                  DialogClickListener positiveListener,
                                                  DialogClickListener negativeListener,
                                                  CheckedChangeListener checkListener) {
        // Inflates the dialog's layout and sets up its checkbox with the given initial state and
        // change listener.
        View view = LayoutInflater.from(context).inflate(2131558722, null);
        CheckBox checkBox = (CheckBox) view.findViewById(2131362281);
        checkBox.setText(context.getText(2131821421));
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(checkListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be cancelled, so the user must close it through the positive or
        // negative button and one of the two listeners runs.
        builder.setTitle(2131821425).setView(view).setMessage(2131821422)
                .setPositiveButton(2131821424, positiveListener)
                .setNegativeButton(2131821423, negativeListener).setCancelable(false);
        return builder.create();
    }

    /**
     * Reads the "request" Serializable extra and returns it only when it is an instance of type;
     * an absent or differently typed extra gives null.
     */
    @Nullable
    public static Serializable getRequestExtra(Intent intent, Class<?> type) {
        Serializable extra = intent.getSerializableExtra("request");
        return extra != null && type.isInstance(extra) ? (Serializable) type.cast(extra) : null;
    }

}
