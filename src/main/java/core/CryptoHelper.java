package core;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app-key steps of the key migration: the key files hold Base64 text, a key is the SHA-256
 * of a secret and the stored bytes, and a key is kept wrapped (AES key wrap) under another.
 */
public final class CryptoHelper {

    private CryptoHelper() {
    }

    /** The bytes a key file's Base64 text stands for. */
    public static byte[] decode(byte[] text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** SHA-256 over the secret (none when null) followed by the data: 32 bytes, an AES-256 key. */
    public static byte[] derive(byte[] secret, byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (secret != null) {
                digest.update(secret);
            }
            return digest.digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The key bytes wrapped under the given AES key; throws when that key cannot wrap. */
    public static byte[] wrap(byte[] key, SecretKeySpec wrappingKey) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AESWrap");
        cipher.init(Cipher.WRAP_MODE, wrappingKey);
        return cipher.wrap(new SecretKeySpec(key, "AES"));
    }
}
