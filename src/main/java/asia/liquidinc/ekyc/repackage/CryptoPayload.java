package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

/**
 * One encrypted request body: IV and ciphertext, the encrypted hash of challenge and data, the
 * encrypted one-time key, and the challenge the hash was built over.
 */
public final class CryptoPayload {
    public final byte[] cipherText;
    public final byte[] hash;
    public final byte[] keyDigest;
    public final byte[] challenge;

    public CryptoPayload(byte[] cipherText, byte[] hash, byte[] keyDigest, byte[] challenge) {
        this.cipherText = cipherText;
        this.hash = hash;
        this.keyDigest = keyDigest;
        this.challenge = challenge;
    }

    public final String digest() {
        return Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    public final String encryptedKey() {
        return Base64.encodeToString(keyDigest, Base64.NO_WRAP);
    }

    public final String initVector() {
        return Base64.encodeToString(challenge, Base64.NO_WRAP);
    }
}
