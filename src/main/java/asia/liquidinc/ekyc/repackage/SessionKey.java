package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The server's public key for one session. It encrypts each request's one-time key and payload
 * hash, so only the server can read them.
 */
public final class SessionKey implements KeyEncoder {
    public final PublicKey publicKey;

    public SessionKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * Reads a Base64 X.509 (SubjectPublicKeyInfo) RSA key.
     */
    public static SessionKey fromEncoded(String encoded) throws KeyGenerationException {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            return new SessionKey(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(bytes)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new KeyGenerationException(e);
        }
    }

    @Override
    public final byte[] encode(byte[] data) throws EncodingException {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new EncodingException(e);
        }
    }
}
