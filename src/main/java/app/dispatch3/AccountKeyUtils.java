package app.dispatch3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The account key (dHash) that names an account's files: the SHA-256 of its d-account ID in
 * lower-case hex (64 characters). Accounts saved before hashing keep the plain ID as their key,
 * which is why AccountManager compares a 64-character key with the hashed form and any other with
 * the plain one.
 */
public final class AccountKeyUtils {

    private AccountKeyUtils() {
    }

    /** SHA-256 of the text (UTF-8) in lower-case hex; "" for null or empty text. */
    public static String hash(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The platform is required to provide SHA-256.
            throw new IllegalStateException(e);
        }
    }

    /** The hashed form of a key: a key that is already 64 characters long is taken as hashed. */
    public static String toHashKey(String key) {
        if (key == null || key.length() == 64) {
            return key;
        }
        return hash(key);
    }

    /** The plain form of a key; a hashed key has no plain form (null). */
    public static String toPlainKey(String key) {
        if (key == null || key.length() == 64) {
            return null;
        }
        return key;
    }

    /** dp in pixels at the device's display density, rounded to the nearest pixel. */
    public static int dpToPx(int dp) {
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }
}
