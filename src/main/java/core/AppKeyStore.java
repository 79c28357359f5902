package core;

import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import java.security.KeyStore;

import javax.crypto.spec.SecretKeySpec;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * The app's key files as the app-key migration reads them: "index" (encryptedIndex) and
 * "index.2" (encryptedKey), both Base64 text. setKey puts the new key into the key store under
 * "CryptKey", where SecretKeyManager.getCryptKey looks first.
 */
public final class AppKeyStore {
    public final MyDocomoApplication application;
    public final byte[] encryptedIndex;
    public final byte[] encryptedKey;

    public AppKeyStore(MyDocomoApplication application) {
        this.application = application;
        this.encryptedIndex = application.readIndex();
        this.encryptedKey = application.readSecondaryIndex();
    }

    /** Throws IllegalArgumentException when the key store does not take the key. */
    public void setKey(SecretKeySpec key) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.setEntry("CryptKey", new KeyStore.SecretKeyEntry(key),
                    new KeyProtection.Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
