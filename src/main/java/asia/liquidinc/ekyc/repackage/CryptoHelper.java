/*
 * Builds and opens encrypted payloads, and Base64 helper encodings, around a CipherState that
 * holds the cipher, key, IV and key digest. buildPayload hashes hashSource followed by data with
 * SHA-512, encrypts data through the state, and packs the IV and then the ciphertext into one
 * array. decryptText undoes that split for Base64 text. All Base64 output uses NO_WRAP, so no line
 * breaks are inserted.
 */
package asia.liquidinc.ekyc.repackage;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

import codec.Base64Codec;

public final class CryptoHelper implements PayloadCipher {

    /**
     * Created on first use by sha512 and reused by later calls on this instance.
     */
    public MessageDigest digest;


    public final CryptoPayload buildPayload(
            KeyEncoder keyEncoder,
            CipherState keyParams,
            byte[] data,
            byte[] hashSource
    ) throws PayloadException {
        try {

            // The hash covers hashSource followed by data; for example, 4 bytes and 10 bytes give
            // a 14-byte input.
            byte[] hashPlain = new byte[hashSource.length + data.length];
            System.arraycopy(hashSource, 0, hashPlain, 0, hashSource.length);
            System.arraycopy(data, 0, hashPlain, hashSource.length, data.length);
            byte[] hash = keyEncoder.encode(sha512(hashPlain));
            byte[] keyDigest = keyEncoder.encode(keyParams.keyDigest);

            byte[] encrypted = keyParams.encrypt(data);
            byte[] iv = keyParams.iv;
            // IV first, then ciphertext: a 16-byte IV and 32 bytes of ciphertext make 48 bytes.
            // decryptText splits at byte 16, so it reads this layout back only for a 16-byte IV.
            byte[] payload = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, payload, 0, iv.length);
            System.arraycopy(encrypted, 0, payload, iv.length, encrypted.length);

            return new CryptoPayload(payload, hash, keyDigest, hashSource);
        } catch (DigestException | EncodingException e) {
            // Digest and encoding failures are both wrapped into the one checked PayloadException.
            throw new PayloadException(e);
        }
    }

    public final byte[] decryptText(CipherState keyParams, String encrypted) throws DecryptionException {
        // 先頭16バイトがIV、残りが暗号文
        byte[] decoded = Base64Codec.decode(Base64.NO_WRAP, encrypted.getBytes());
        // Decoded input shorter than 16 bytes makes the second copyOfRange throw an unchecked
        // exception, which is not wrapped in DecryptionException.
        byte[] iv = Arrays.copyOfRange(decoded, 0, 16);
        byte[] payload = Arrays.copyOfRange(decoded, 16, decoded.length);
        try {
            // On each call, the state's shared cipher is initialized again for decryption with the
            // IV taken from this text.
            keyParams.cipher.init(Cipher.DECRYPT_MODE, keyParams.secretKey, new IvParameterSpec(iv));
            return keyParams.cipher.doFinal(payload);
        } catch (InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            throw new DecryptionException(e);
        }
    }

    public final String encodeBytes(byte[] input) {
        return Base64Codec.encode(Base64.NO_WRAP, input);
    }

    public final String encodeKeyDigest(
            KeyEncoder keyEncoder, CipherState keyParams) throws EncodingException {
        return Base64Codec.encode(Base64.NO_WRAP, keyEncoder.encode(keyParams.keyDigest));
    }

    public final CipherState createState() throws StateException {
        return new CipherState();
    }

    public final byte[] sha512(byte[] hashPlain) throws DigestException {

        if (this.digest == null) {
            try {
                this.digest = MessageDigest.getInstance("SHA-512");
            } catch (NoSuchAlgorithmException e) {
                throw new DigestException(e);
            }
        }
        // reset makes the digest cover only this call's input.
        digest.reset();
        digest.update(hashPlain);
        return digest.digest();
    }
}
