/*
 * Groups conversion helpers: JSON mapping through JsonConverter, Base64URL coding without padding
 * or line breaks, full-width to half-width digit conversion, SHA-256 hex hashing, and AES-GCM
 * encryption and decryption. encryptdata produces a byte layout of IV, AAD and ciphertext with
 * tag. decryptdata Base64URL-decodes its input and reads that same layout back, using the key
 * built by the private makeKey from a fixed salt. Both crypto methods catch their own exceptions
 * and report failure as a return value, null from encryptdata and an empty string from
 * decryptdata.
 */
package jp.co.pelvaza.en.ap.logic;

import json.JsonConverter;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import text.StringHasher;

/**
 * Has no instance fields; every method works only on its arguments and the static constants.
 */
public class ConvertLogic {

    /** JNLPのソルト(仮) */
    private static final String JNLPSOLT = "e69c99e5b79d8d81e4ba94ee5a587df233a58e53e780";

    /** 2の数値 */
    private static final int NUMBER_OF_HALF = 2;

    /** GCMモードのAAD長さ */
    private static final int AAD_LENGTH = 20;

    /** GCMモードのIV長さ */
    private static final int GCM_IV_LENGTH = 12;

    /** GCMモードのAuthタグ長さ */
    private static final int GCM_AUTH_TAG_LENGTH = 16;

    /** 16進数 */
    private static final char[] HEX = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * 秘密鍵を作成する。 <br>
     * 暗号化処理にて使用
     *
     * @return key 秘密鍵
     */
    private Key makeKey() {
        // Hashes the fixed salt constant with SHA-256 and keeps the first half of the 32-byte
        // digest as an AES-128 key: 32 / 2 = 16 bytes. decryptdata uses this key.
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(ConvertLogic.JNLPSOLT.getBytes());

            // 暗号化アルゴリズムには AES を指定,暗号化鍵のバイト長を16に変更(AES128)
            Key key = new SecretKeySpec(Arrays.copyOfRange(bytes, 0, bytes.length / ConvertLogic.NUMBER_OF_HALF),
                    "AES");
            return key;

        } catch (NoSuchAlgorithmException e) {
            // Returns null instead of throwing when SHA-256 is unavailable.
            return null;
        }
    }

    /**
     * 秘密鍵を作成する。 <br>
     * 暗号化処理にて使用
     *
     * @param salt
     *            ソルト
     * @param token
     *            トークン
     * @return key 秘密鍵
     * @throws NoSuchAlgorithmException
     *             伝送路暗号化用エラー
     */
    public Key makeKey(String salt, String token) throws NoSuchAlgorithmException {

        // Combines salt and token with a fixed string through StringHasher.j and hashes the result
        // with SHA-256. Like the private overload, it keeps the first 16 of the 32 digest bytes as
        // an AES-128 key.
        String jal = StringHasher.j(salt, token, "404MbCLpwEXMKXPTWcILnqahWTvALKWZpgBS1QgZetM");

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(jal.getBytes());

        // 暗号化アルゴリズムには AES を指定,暗号化鍵のバイト長を16に変更(AES128)
        Key key = new SecretKeySpec(Arrays.copyOfRange(bytes, 0, bytes.length / ConvertLogic.NUMBER_OF_HALF),
                "AES");

        return key;

    }

    /**
     * 全角数字を半角数字に変換します。
     *
     * @param str 変換対象の文字列
     * @return 全角数字を半角に変換した文字列。 strがnullの場合nullを戻します。
     */
    public String changeNumFullToHalf(String str) {
        // Null passes through as null, and characters other than full-width digits are left
        // unchanged.
        if (str == null) {
            return null;
        }
        // StringBuilderに変換
        StringBuilder sBuilder = new StringBuilder(str);
        char tmpChar;
        for (int i = 0; i < sBuilder.length(); i++) {
            tmpChar = sBuilder.charAt(i);
            // 全角の場合、半角に変換
            if (tmpChar >= '０' && tmpChar <= '９') {
                // Full-width digits U+FF10 to U+FF19 sit 0xFEE0 above ASCII '0' to '9', so
                // subtracting that offset maps them. For example, '５' is U+FF15, and U+FF15 minus
                // 0xFEE0 gives 0x35, the ASCII '5'.
                tmpChar -= 0xFF10 - '0';
                sBuilder.setCharAt(i, tmpChar);
            }
        }
        return sBuilder.toString();
    }

    /**
     * JavaのObjectをJSON文字列に変換する
     *
     * @param object
     * @return json 変換済みJSON文字列
     */
    public String convert(Object object) {
        // A new JsonConverter is created for each call, so no converter state is kept between
        // calls.
        JsonConverter jConverter = new JsonConverter();
        return jConverter.toJson(object);
    }

    /**
     * Base64URL形式の文字列をbyte型配列に変換する
     *
     * @param value
     *            Base64URL形式の文字列
     * @return byte型配列
     */
    public byte[] convertBase64URL(String value) {

        // URLセーフ・改行なし・パディングなし
        return Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * byte型配列をBase64URL形式の文字列に変換する
     *
     * @param value
     *            byte型配列
     * @return Base64URL形式の文字列
     */
    public String convertByte(byte[] value) {
        // URLセーフ・改行なし・パディングなし
        return Base64.encodeToString(value, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * SHA-256ハッシュを16進文字列で生成
     *
     * @param data
     *            ハッシュ化に使用するデータ
     * @return ハッシュデータ
     */
    public String createHash(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Encodes the text as UTF-8 before hashing, and encode turns the 32-byte digest into
            // 64 lowercase hex characters. Only NoSuchAlgorithmException is caught, so a null data
            // throws NullPointerException here.
            byte[] bytes = digest.digest(data.getBytes(StandardCharsets.UTF_8));
            char[] encodedBytes = this.encode(bytes);
            return new String(encodedBytes);

        } catch (NoSuchAlgorithmException e) {

            return null;
        }
    }

    /**
     * データの復号を行う
     *
     * @param encryptText
     *            暗号文
     * @return 平文
     */
    public String decryptdata(String encryptText) {
        String decryptData;
        try {
            // Malformed Base64URL makes the decoder throw IllegalArgumentException, which the
            // catch below turns into an empty string.
            byte[] byteTargetData = this.convertBase64URL(encryptText);

            // IV(12),AAD(20),暗号文(残り),Authタグ(16)に分割
            ByteBuffer bbf = ByteBuffer.wrap(byteTargetData);

            // Input must be longer than 12 IV + 20 AAD + 16 tag = 48 bytes. Input of 48 bytes or
            // fewer returns an empty string without decrypting.
            if (bbf.limit() > GCM_IV_LENGTH + AAD_LENGTH + GCM_AUTH_TAG_LENGTH) {
                byte[] iv = new byte[GCM_IV_LENGTH];
                bbf.get(iv);
                byte[] aad = new byte[AAD_LENGTH];
                bbf.get(aad);
                // The remaining bytes hold the ciphertext followed by the 16-byte tag. GCM takes
                // them together, and doFinal checks the tag before returning plaintext.
                byte[] cryptData = new byte[bbf.remaining()];
                bbf.get(cryptData);

                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

                // 16 * 8 = 128 is the tag length in bits, which is the unit GCMParameterSpec
                // expects.
                GCMParameterSpec ps = new GCMParameterSpec(GCM_AUTH_TAG_LENGTH * 8, iv);
                cipher.init(Cipher.DECRYPT_MODE, this.makeKey(), ps);
                // The AAD must be supplied before doFinal. It is authenticated but not encrypted,
                // so altered AAD bytes fail the tag check.
                cipher.updateAAD(aad);

                // 復号
                byte[] bytedata = cipher.doFinal(cryptData);

                decryptData = new String(bytedata, StandardCharsets.UTF_8);

            } else {
                decryptData = "";
            }
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException
                | IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            // Any crypto or decoding failure yields an empty string, including a tag mismatch,
            // which the provider reports as a BadPaddingException subclass. An empty string is
            // therefore the only failure signal to the caller.
            decryptData = "";
        }

        return decryptData;

    }

    /**
     * byte型配列を16進文字の配列に変換する
     *
     * @param data
     *            変換対象データ
     * @return 16進文字の配列
     */
    public char[] encode(byte[] data) {
        // Each byte becomes two characters, high nibble first, so the output is twice the input
        // length. For 0xA7, (0xF0 & 0xA7) >>> 4 = 10 gives 'a' and 0x0F & 0xA7 = 7 gives '7'. The
        // masks keep sign-extended negative bytes within index 0 to 15.
        final int l = data.length;
        final char[] out = new char[l << 1];
        int outIndex = 0;
        for (int i = 0; i < l; i++) {
            out[outIndex++] = ConvertLogic.HEX[(0xF0 & data[i]) >>> 4];
            out[outIndex++] = ConvertLogic.HEX[0x0F & data[i]];
        }
        return out;
    }

    /**
     * データの暗号化を行う
     *
     * @param key
     * @param targetData
     * @return 暗号化データ
     */
    public byte[] encryptdata(Key key, byte[] targetData) {

        byte[] encryptData = null;

        try {
            // Initialization Vectorを乱数で生成する
            // IV(12)
            SecureRandom sr = new SecureRandom();
            // A fresh 12-byte IV is drawn on each call, so encrypting the same data twice under
            // one key gives different output.
            byte[] iv = sr.generateSeed(GCM_IV_LENGTH);

            // iv,Authタグ長さをバイトへ指定
            GCMParameterSpec ps = new GCMParameterSpec(GCM_AUTH_TAG_LENGTH * 8, iv);

            // 現在の時刻を20桁固定で取得
            // AAD(20)
            String time = String.format("%020d", new Date().getTime());
            // The current epoch milliseconds are zero-padded to 20 digits, which gives 20 ASCII
            // bytes to match AAD_LENGTH. For example, 123 becomes 00000000000000000123.
            byte[] aad = time.getBytes();

            // 暗号化(暗号文の次にAuthタグ(16)も追加される)
            // 暗号文(不定)
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ps);
            cipher.updateAAD(aad);
            // The result is the ciphertext with the 16-byte tag appended, so a 5-byte input yields
            // 21 bytes.
            byte[] encrypted = cipher.doFinal(targetData);

            // IV、AAD、暗号文を連結
            ByteBuffer bbf = ByteBuffer.allocate(iv.length + aad.length + encrypted.length);
            // Writes IV, AAD, then ciphertext and tag in the order decryptdata reads them. A
            // 5-byte input gives 12 + 20 + 21 = 53 bytes in total.
            bbf.put(iv);
            bbf.put(aad);
            bbf.put(encrypted);

            encryptData = bbf.array();

            return encryptData;

        } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidKeyException | IllegalBlockSizeException
                | BadPaddingException | InvalidAlgorithmParameterException | IllegalArgumentException
                | IllegalStateException | UnsupportedOperationException e) {
            // encryptData is still null when any step fails, so null is the failure result.
            return encryptData;
        }
    }

    /**
     * JSON文字列をJavaのObjectに変換する
     *
     * @param clazz
     * @param json
     * @return object 変換済みJavaのObject
     */
    public <T> T parse(Class<T> clazz, String json) {

        JsonConverter jConverter = new JsonConverter();
        // Casts the converter's result to T without a runtime check against clazz.
        return (T) jConverter.fromJson(clazz, json);
    }
}
