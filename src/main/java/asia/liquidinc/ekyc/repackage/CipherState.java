package asia.liquidinc.ekyc.repackage;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * One request's one-time AES key, its cipher and the IV it encrypts with. The key bytes
 * (keyDigest) are sent encoded, so the server can decrypt the payload and encrypt its answer with
 * the same key.
 */
public final class CipherState {
    public final SecretKey secretKey;
    public final Cipher cipher;
    public final byte[] iv;
    public final byte[] keyDigest;

    public CipherState() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            this.secretKey = generator.generateKey();
            this.cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // 16 bytes, the length CryptoHelper.decryptText splits at.
        this.iv = new byte[16];
        new SecureRandom().nextBytes(this.iv);
        this.keyDigest = this.secretKey.getEncoded();
    }

    public final byte[] encrypt(byte[] data) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
