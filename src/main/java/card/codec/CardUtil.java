/*
 * Helpers for talking to a smart card: they read ASN.1-style lengths and tagged values out of APDU
 * responses, turn the two trailing status-word bytes into specific exceptions, and check a
 * certificate whose CA signature is verified with an RSA public key read from card data.
 * verifyCertificate runs buildPublicKey, then rsaDecrypt, then verifyHashSuffix (which uses
 * sha256), and then compares a stored hash with SHA-256 of the challenge. The rest is symmetric
 * crypto: a Retail-MAC built from single-DES, two-key triple-DES in CBC with a zero IV, and an AES
 * key from deriveAesKey that aesGcmEncrypt then uses. The only shared state is the helper
 * instance, used by buildPublicKey and retailMac.
 */
package card.codec;

import android.util.Base64;

import android.util.Log;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.AEADBadTagException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardExceptionType;

public final class CardUtil {

    /**
     * Supplies hex conversion for buildPublicKey and range copy and concatenation for retailMac;
     * this field is why those two methods and verifyCertificate are instance methods, while every
     * other method here is static.
     */
    public final CardDataUtil helper = new CardDataUtil();

    /**
     * A 19-byte prefix that verifyHashSuffix places before the 32-byte SHA-256 digest, giving the
     * 51-byte value that must end the recovered signature block.
     */
    private static final byte[] SHA256_DIGEST_INFO = new byte[] {
            (byte)0x30, (byte)0x31, (byte)0x30, (byte)0x0D, (byte)0x06, (byte)0x09,
            (byte)0x60, (byte)0x86, (byte)0x48, (byte)0x01, (byte)0x65, (byte)0x03,
            (byte)0x04, (byte)0x02, (byte)0x01, (byte)0x05, (byte)0x00, (byte)0x04, (byte)0x20
    };

    public CardUtil() {
    }

    /*
     * ASN.1データ部のバイト長を1byteか3byteか判断しデータ長を取得するメソッド
     */
    public static int readLength(int startPos, byte[] responseData) {
        // The marker 0x82 means the next two bytes hold the length, high byte first, so 82 01 00
        // gives (0x01<<8)|0x00 = 256; any other byte is itself the length, masked so that 0xC8
        // reads as 200 and not -56. lengthFieldSize must apply the same rule so callers skip the
        // right number of bytes.
        if (responseData[startPos] == (byte)0x82) {
            return (responseData[startPos + 1] << 8) | responseData[startPos + 2] & 0xff;
        }
        return responseData[startPos] & 0xff;
    }

    /*
     * TLV形式のデータからVを取得するメソッド
     */
    public static byte[] readTaggedData(int position, byte[] responseData, byte[] tag) {
        // Expects a two-byte tag at position, then a one- or three-byte length, then the value.
        // For bytes DF 31 82 01 00 at position p, lengthSize is 3 and dataLength is 256, so the
        // value is the range p+5 up to but not including p+261. Throws CARD_FACE_CERTERROR when
        // the tag does not match.
        int offset = position;

        // タグ確認
        if (!((responseData[offset] == tag[0]) && (responseData[offset + 1] == tag[1]))) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
        }
        offset += 2;

        // データ長さ取得
        int lengthSize = lengthFieldSize(offset, responseData);
        int dataLength = readLength(offset, responseData);
        offset += lengthSize;

        // データ取得
        return Arrays.copyOfRange(responseData, offset, offset + dataLength);
    }

    /*
     * ASN.1データ部のバイト長を1byteか3byteか判断し、バイト長さを返すメソッド
     */
    public static int lengthFieldSize(int startPos, byte[] responseData) {
        // Returns how many bytes readLength used for the length: 3 for the 0x82 form and 1
        // otherwise. Both methods must be given the same startPos.
        if (responseData[startPos] == (byte)0x82) {
            return 3;
        }
        return 1;
    }

    /*
     * 券面アプリのステータスワード判定メソッド
     */
    public static void checkFaceAppStatus(byte[] responseData) {
        // Reads SW1 and SW2 from the last two bytes, so the response must be at least 2 bytes
        // long. Every branch throws, so this method never returns normally. 63C0 maps to LOCK,
        // 6984 maps to LOCKED, and 63C1 to 63C9 map to PWINCORRECT1 to 9 by the low digit of SW2.
        if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC0)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_LOCK);
        } else if ((responseData[responseData.length - 2] == (byte)0x69) && (responseData[responseData.length - 1] == (byte)0x84)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_LOCKED);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC1)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT1);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC2)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT2);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC3)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT3);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC4)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT4);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC5)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT5);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC6)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT6);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC7)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT7);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC8)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT8);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC9)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT9);
        } else {
            // Any other status word is put into the message as signed decimals: SW1 0x6A with SW2
            // 0x82 becomes "SW1106SW2-126", because the bytes are concatenated without masking.
            ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_FACEAPP_PWERROR;
            throw new ENinshoCardException(
                    exceptionType.getStatusCode(),
                    exceptionType.getErrorCode(),
                    "SW1" + responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                    exceptionType.getMsg()
            );
        }
    }

    /*
     * 券面のステータスワード判定メソッド
     */
    public static void checkFaceStatus(byte[] responseData) {
        // Follows the same pattern as checkFaceAppStatus but tells apart only the counts 63C1 and
        // 63C2. Every other word except 63C0 and 6984 falls to CARD_FACE_PWERROR, with SW1 and SW2
        // in the message.
        if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC0)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_LOCK);
        } else if ((responseData[responseData.length - 2] == (byte)0x69) && (responseData[responseData.length - 1] == (byte)0x84)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_LOCKED);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC1)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_PWINCORRECT1);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC2)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_PWINCORRECT2);
        } else {
            ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_FACE_PWERROR;
            throw new ENinshoCardException(
                    exceptionType.getStatusCode(),
                    exceptionType.getErrorCode(),
                    "SW1" + responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                    exceptionType.getMsg()
            );
        }
    }

    /*
     * 証明書検証メソッド
     */
    public final void verifyCertificate(byte[] challenge, byte[] urlCert, byte[] votCard) {
        // Works on fixed offsets in urlCert, not on parsed lengths. The CA-information block
        // starts at offset 5, and the signature tag is expected at offset 75. Every structural or
        // signature failure throws CARD_FACE_CERTERROR; only a hash mismatch throws
        // CARD_FACE_CERTERROR3, so callers can tell the two apart.
        int ptr = 0;
        byte[] CAPINFO_TAG = new byte[] {(byte)0xDF, (byte)0x31};
        byte[] AUTHINFO_TAG = new byte[] {(byte)0xDF, (byte)0x33};

        // CA情報
        if (!((urlCert[ptr+5] == CAPINFO_TAG[0]) && (urlCert[ptr+6] == CAPINFO_TAG[1]))) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
        }
        byte[] capInfo = Arrays.copyOfRange(urlCert, ptr + 5, ptr + 75);
        // After this step, offsets 75 and 76 must hold DF33. The 256-byte signature value is read
        // from offset 80 to 335, skipping the 2-byte tag and a 3-byte length. 256 bytes matches
        // the 256-byte modulus built by buildPublicKey.
        ptr += 75;

        // 認証局署名（256byte）
        if (!((urlCert[ptr+0] == AUTHINFO_TAG[0]) && (urlCert[ptr+1] == AUTHINFO_TAG[1]))) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
        }
        byte[] authInfo = Arrays.copyOfRange(urlCert, ptr + 5, ptr + 261);

        // CA情報、認証局署名を元に認証局公開鍵で検証
        RSAPublicKey caPk = buildPublicKey(votCard);
        // The public-key operation recovers the padded block. verifyHashSuffix accepts it only if
        // it ends with the DigestInfo prefix plus SHA-256 of capInfo, so a signature that does not
        // match this CA key or this capInfo stops here.
        byte[] plainBin = rsaDecrypt(caPk, authInfo);
        if (!verifyHashSuffix(capInfo, plainBin)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
        }

        // CA情報内のハッシュ値とSHA-256(challenge)を比較

        byte[] urlVal = Arrays.copyOfRange(capInfo, 3, 35);
        // hashVal is capInfo bytes 38 to 69, which is 32 bytes and the size of a SHA-256 digest.
        // The loop runs 32 times because urlVal is also 32 bytes, and it compares each byte with
        // SHA-256 of the challenge.
        byte[] hashVal = Arrays.copyOfRange(capInfo, 38, 70);

        byte[] state = sha256(challenge);
        for (int i = 0; i < urlVal.length; i++) {
            if (hashVal[i] != state[i]) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR3);
            }
        }
    }

    /*
     * ステータスワード判定メソッド
     */
    public static boolean isSuccess(byte[] responseData) {
        // Only the status word 90 00 counts as success. Like the check methods, this reads the
        // last two bytes, so the response must be at least 2 bytes long.
        return (responseData[responseData.length - 2] == (byte)0x90) && (responseData[responseData.length - 1] == (byte)0x00);
    }

    /*
     * ステータスワード判定メソッド
     */
    public static void checkStatus(byte[] responseData, ENinshoCardExceptionType exceptionType) {
        // On any word other than 90 00, logs SW1 and SW2 at verbose level and throws the exception
        // type the caller passed in. The codes come from that type, and the raw status word goes
        // into the message.
        if (!((responseData[responseData.length - 2] == (byte)0x90) && (responseData[responseData.length - 1] == (byte)0x00))) {
            Log.v("AdjustFormatUtil", "response SW1" +  responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1]);
            throw new ENinshoCardException(
                    exceptionType.getStatusCode(),
                    exceptionType.getErrorCode(),
                    "SW1" +  responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                    exceptionType.getMsg()
            );
        }
    }

    /*
     * タグDF41と種別値の判定メソッド
     */
    public static boolean isFaceCertificate(byte[] responseData) {
        // True only when offsets 5 and 6 hold DF41 and offset 8 equals 1. Offset 7 is not checked,
        // and the response must be at least 9 bytes long.
        byte[] tag = new byte[] {(byte)0xDF, (byte)0x41};

        return (responseData[5] == tag[0]) && (responseData[6] == tag[1]) && (responseData[8] == 1);
    }

    /*
     * ステータスワード判定メソッド
     */
    public static void checkJpkiStatus(byte[] responseData) {
        // Same order of checks as the face-app method, but it tells apart only the retry counts
        // 63C1 to 63C4. Every branch throws.
        if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC0)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_LOCK);
        } else if ((responseData[responseData.length - 2] == (byte)0x69) && (responseData[responseData.length - 1] == (byte)0x84)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_LOCKED);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC1)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_PWINCORRECT1);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC2)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_PWINCORRECT2);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC3)){
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_PWINCORRECT3);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC4)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKI_PWINCORRECT4);
        } else {
            ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_JPKI_PWERROR;
            throw new ENinshoCardException(
                    exceptionType.getStatusCode(),
                    exceptionType.getErrorCode(),
                    "SW1" + responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                    exceptionType.getMsg()
            );
        }
    }

    /*
     * ステータスワード判定メソッド
     */
    public static void checkJpkiUserStatus(byte[] responseData) {
        // Tells apart only the counts 63C1 and 63C2 after the lock words. Every branch throws.
        if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC0)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKIUSER_LOCK);
        } else if ((responseData[responseData.length - 2] == (byte)0x69) && (responseData[responseData.length - 1] == (byte)0x84)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKIUSER_LOCKED);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC1)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKIUSER_PWINCORRECT1);
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC2)) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_JPKIUSER_PWINCORRECT2);
        } else {
            ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_JPKI_PWERROR;
            throw new ENinshoCardException(
                    exceptionType.getStatusCode(),
                    exceptionType.getErrorCode(),
                    "SW1" + responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                    exceptionType.getMsg()
            );
        }
    }

    /*
     * タグ5F4Eに続く16byteのデータ取得メソッド
     */
    public static byte[] extractCertData(byte[] urlCert) {
        // Requires the tag 5F4E at offsets 5 and 6, then returns the 16 bytes at offsets 10 to 25
        // whatever the bytes in between say, so urlCert must be at least 26 bytes long.
        byte[] CERTINFO_TAG = new byte[] {(byte)0x5F, (byte)0x4E};

        if (!((urlCert[5] == CERTINFO_TAG[0]) && (urlCert[6] == CERTINFO_TAG[1]))) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_FACE_CERTERROR);
        }

        return Arrays.copyOfRange(urlCert, 10, 26);
    }

    /*
     * データ長をASN.1の長さ形式（1byteか3byte）に変換するメソッド
     */
    public static byte[] encodeLength(byte[] buffer) {
        // Builds the length field that readLength parses. A 300-byte buffer gives 82 01 2C, and a
        // 200-byte buffer gives the single byte 0xC8. The three-byte form carries 16 bits, so it
        // covers buffer lengths up to 65535.
        if (buffer.length > 255) {
            byte[] temp = new byte[3];
            temp[0] = (byte)0x82;
            temp[1] = (byte)(buffer.length >> 8);
            temp[2] = (byte)(buffer.length & 0xff);
            return temp;
        }

        byte[] temp = new byte[1];
        temp[0] = (byte)buffer.length;
        return temp;
    }

    /*
     * CBC-MAC、Retail-MAC用XORメソッド
     */
    public static byte[] xor(byte[] buffer1, byte[] buffer2) {
        // Returns null, not an exception, for null inputs, empty inputs or inputs of different
        // lengths. retailMac always passes two 8-byte blocks.
        if (buffer1 == null || buffer2 == null || buffer1.length != buffer2.length || buffer1.length == 0 || buffer2.length == 0) {
            return null;
        }

        byte[] result = new byte[buffer1.length];

        for (int i = 0 ; i < buffer1.length; i++) {
            result[i] = (byte)(buffer1[i] ^ buffer2[i]);
        }
        return result;
    }

    /*
     * SHA256ハッシュ化メソッド
     */
    public static byte[] sha256(byte[] input) {
        // Returns null when the platform lacks SHA-256. verifyHashSuffix treats null as a failed
        // check.
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return md.digest(input);
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }

    /*
     * 暗証番号（pwNo: 1または2）のステータスワード判定メソッド
     */
    public static void checkLicensePwStatus(int pwNo, byte[] responseData) {
        // Any pwNo other than 1 is treated as password 2. 6984 is tested before the 63Cx words,
        // and every path throws an exception specific to the password.
        if ((responseData[responseData.length - 2] == (byte)0x69) && (responseData[responseData.length - 1] == (byte)0x84)) {
            if (pwNo == 1) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW1_LOCKED);
            } else {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW2_LOCKED);
            }
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC0)) {
            if (pwNo == 1) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW1_LOCK);
            } else {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW2_LOCK);
            }
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC1)) {
            if (pwNo == 1) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW1INCORRECT1);
            } else {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW2INCORRECT1);
            }
        } else if ((responseData[responseData.length - 2] == (byte)0x63) && (responseData[responseData.length - 1] == (byte)0xC2)) {
            if (pwNo == 1) {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW1INCORRECT2);
            } else {
                throw new ENinshoCardException(ENinshoCardExceptionType.CARD_LICENSE_PW2INCORRECT2);
            }
        } else {
            // For an unrecognised word, the message carries SW1 and SW2 as signed decimals, as in
            // the other check methods.
            if (pwNo == 1) {
                ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_LICENSE_PW1_ERROR;
                throw new ENinshoCardException(
                        exceptionType.getStatusCode(),
                        exceptionType.getErrorCode(),
                        "SW1" + responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                        exceptionType.getMsg()
                );
            } else {
                ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_LICENSE_PW2_ERROR;
                throw new ENinshoCardException(
                        exceptionType.getStatusCode(),
                        exceptionType.getErrorCode(),
                        "SW1" + responseData[responseData.length - 2] + "SW2" + responseData[responseData.length - 1],
                        exceptionType.getMsg()
                );
            }
        }
    }

    /*
     *CAの電子署名検証.
     */
    public static boolean verifyHashSuffix(byte[] capInfo, byte[] plainBin) {
        // Builds the expected 51-byte tail (the 19-byte prefix plus the 32-byte hash) and requires
        // plainBin to end with it. The comparison uses MessageDigest.isEqual, which does not stop
        // at the first differing byte. A block of exactly 51 bytes is accepted with no padding
        // check.
        byte[] message = sha256(capInfo);
        if (message == null || plainBin == null) {
            return false;
        }
        byte[] digestInfo = new byte[SHA256_DIGEST_INFO.length + message.length];
        System.arraycopy(SHA256_DIGEST_INFO, 0, digestInfo, 0, SHA256_DIGEST_INFO.length);
        System.arraycopy(message, 0, digestInfo, SHA256_DIGEST_INFO.length, message.length);
        if (plainBin.length < digestInfo.length) {
            return false;
        }
        int psEnd = plainBin.length - digestInfo.length;
        if (!MessageDigest.isEqual(Arrays.copyOfRange(plainBin, psEnd, plainBin.length), digestInfo)) {
            return false;
        }
        if (psEnd == 0) {
            return true;
        }
        // EMSA-PKCS1-v1_5: [00] 01 FF..FF 00 DigestInfo
        int p = 0;
        if (plainBin[p] == (byte)0x00) {
            p++;
        }
        if (p >= psEnd || plainBin[p] != (byte)0x01) {
            return false;
        }
        p++;
        int padStart = p;
        // The loop stops at psEnd-1 so the FF run can never use up the separator byte. The return
        // statement then requires 00 at exactly that spot and at least 8 FF bytes.
        while (p < psEnd - 1 && plainBin[p] == (byte)0xFF) {
            p++;
        }
        return p == psEnd - 1 && plainBin[p] == (byte)0x00 && (p - padStart) >= 8;
    }

    /*
     *　公開鍵でRSA暗号復号.
     */
    public static byte[] rsaDecrypt(RSAPublicKey pubkey, byte[] encdata) {
        byte[] deckey = null;
        try {
            // The transformation names only "RSA", so the padding applied is the provider's
            // default for that name. verifyHashSuffix checks the recovered block itself. The
            // listed checked exceptions all become CARD_UTILITY_DECRYPTDATAERROR.
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, pubkey);
            deckey = cipher.doFinal(encdata);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException
                | IllegalBlockSizeException | InvalidKeyException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_UTILITY_DECRYPTDATAERROR);
        }
        return deckey;
    }

    /*
     * 公開鍵設定.
     */
    public final RSAPublicKey buildPublicKey(byte[] CAPKModule) {
        // Reads a 3-byte exponent from offsets 2 to 4 and a 256-byte modulus from offsets 9 to
        // 264. Offsets 0, 1 and 5 to 8 are skipped, and CAPKModule must be at least 265 bytes
        // long.
        String modulusHex = "";
        String pubExponentHex = "";
        RSAPublicKey ret = null;
        byte[] pubExponentBin = new byte[3];
        byte[] modulusBin = new byte[256];

        try {
            // ModulusとexponentのByte
            for (int i = 0 ; i < pubExponentBin.length; i++) {
                pubExponentBin[i] = CAPKModule[i+2];
            }
            for (int i = 0 ; i < modulusBin.length; i++) {
                modulusBin[i] = CAPKModule[i+9];
            }

            // 公開鍵設定
            pubExponentHex = new String(helper.toHexString(pubExponentBin));
            modulusHex = new String(helper.toHexString(modulusBin));
            // Converting through hex text with radix 16 always gives non-negative values, even
            // when the top bit of the modulus is set. Exponent bytes 01 00 01 give 65537.
            BigInteger pubExponent = new BigInteger(pubExponentHex, 16);
            BigInteger modulus = new BigInteger(modulusHex, 16);

            RSAPublicKeySpec pubspec = new RSAPublicKeySpec(modulus,pubExponent);
            KeyFactory factory;
            factory = KeyFactory.getInstance("RSA");
            ret = (RSAPublicKey)factory.generatePublic(pubspec);
        } catch (NoSuchAlgorithmException e) {
            ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_UTILITY_SETPUBLICKEYERROR;
            throw new ENinshoCardException(exceptionType);
        } catch (InvalidKeySpecException e) {
            ENinshoCardExceptionType exceptionType = ENinshoCardExceptionType.CARD_UTILITY_SETPUBLICKEYERROR;
            throw new ENinshoCardException(exceptionType);
        }
        return ret;
    }

    /*
     * Retail-MAC計算.
     */
    public final byte[] retailMac(byte[] key, byte[] data) {
        // key must hold 16 bytes: keyA is bytes 0 to 7 and keyB is bytes 8 to 15. Each block is
        // chained under keyA, then the last result is decrypted with keyB and encrypted again with
        // keyA, giving an 8-byte MAC. Any failure, including a wrong key length, becomes
        // CARD_RESIDENCE_RETAILMAC_ERROR.
        byte[] ret = null;
        byte[] inbuf =  null;
        if (key == null || data == null) {
            return null;
        }
        try {
            // 暗号鍵の生成
            byte[] keyA = helper.copyRange(key, 0, 8);
            byte[] keyB = helper.copyRange(key, 8, 8);

            // 暗号化インスタンス生成
            Cipher cipher1 = Cipher.getInstance("DES/CBC/NoPadding");
            cipher1.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyA)), new IvParameterSpec(new byte[8]));
            Cipher cipher2 = Cipher.getInstance("DES/CBC/NoPadding");
            cipher2.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyB)), new IvParameterSpec(new byte[8]));
            Cipher cipher3 = Cipher.getInstance("DES/CBC/NoPadding");
            cipher3.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyA)), new IvParameterSpec(new byte[8]));

            // コマンドのバイト列を8バイトに切りそろえる.

            if (data.length != 0) {
                // Appends 0x80 and then zeros up to a multiple of 8. 13 data bytes become 14 with
                // the marker, then 16 with two zeros, which gives two blocks. 7 data bytes become
                // exactly 8 and get no zeros.
                inbuf = helper.concat(data, new byte[] {(byte) 0x80});
                if (inbuf.length % 8 != 0) {
                    byte padEntry[] = new byte[8 - (inbuf.length % 8)];
                    inbuf = helper.concat(inbuf, padEntry);
                }
            }

            byte[] buffer = new byte[8];
            // cipher1.doFinal resets to the zero IV on every call, so each call encrypts one block
            // on its own. The CBC chain comes from XORing the running buffer, which starts as
            // zeros, with each block before encrypting it.
            for (int i = 0; i <= inbuf.length - 8; i += 8) {
                byte blockEntry[] = helper.copyRange(inbuf, i, 8);   //8byteずつ抜き取る
                buffer = cipher1.doFinal(xor(buffer, blockEntry));
            }
            // The final step, decrypting with keyB and encrypting again with keyA, is applied only
            // once, to the last chained block, not to every block.
            buffer = cipher2.doFinal(buffer);
            ret = cipher3.doFinal(buffer);
        } catch (Throwable e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_RETAILMAC_ERROR);
        }
        return ret;
    }

    /*
     * DESede暗号化(CBC,IV:0).
     */
    public static byte[] desEdeEncrypt(byte[] keyData, byte[] input) {
        byte[] ret = null;
        byte[] ky = null;
        try {
            if (keyData == null || input == null) {
                return null;
            }
            // Makes the key one block longer by repeating its first 8 bytes: a 16-byte K1K2
            // becomes a 24-byte K1K2K1 for two-key triple-DES. A 24-byte key would become 32
            // bytes, and only its first 24 bytes would be used as the key.
            ky = new byte[keyData.length+8];
            System.arraycopy(keyData, 0, ky, 0, keyData.length);
            System.arraycopy(keyData, 0, ky, keyData.length, 8);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(ky)), new IvParameterSpec(new byte[8]));
            // With NoPadding the input must be a multiple of 8 bytes. If it is not, the error is
            // caught and becomes CARD_RESIDENCE_KEYENCODE_ERROR. Null arguments return null before
            // any cipher work.
            ret = cipher.doFinal(input);
        } catch (Throwable e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_KEYENCODE_ERROR);
        }
        return ret;
    }

    /*
     * DESede復号(CBC,IV:0).
     */
    public static byte[] desEdeDecrypt(byte[] keyData, byte[] input) {
        byte[] ret = null;
        byte[] ky = null;
        try {
            if (keyData == null || input == null) {
                return null;
            }
            // Builds the same K1K2K1 key as desEdeEncrypt, so data encrypted there with the same
            // keyData decrypts here. Errors become CARD_RESIDENCE_KEYDECODE_ERROR.
            ky = new byte[keyData.length+8];
            System.arraycopy(keyData, 0, ky, 0, keyData.length);
            System.arraycopy(keyData, 0, ky, keyData.length, 8);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(ky)), new IvParameterSpec(new byte[8]));
            ret = cipher.doFinal(input);
        } catch (Throwable e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_RESIDENCE_KEYDECODE_ERROR);
        }
        return ret;
    }

    /*
     * AES鍵生成（SHA-256ハッシュの前半16byte）
     */
    public static SecretKeySpec deriveAesKey(byte[] serialNumber, String accessKey) {
        try {
            // The serial number is Base64-encoded with the URL-safe alphabet, no line breaks and
            // no trailing padding. The access key and then a fixed string are appended, so
            // changing any of the three, or their order, changes the key.
            String hash = Base64.encodeToString(serialNumber, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            hash += accessKey;
            hash += "80e58d81e4ba94e69c97df2333e7a59ee5a588e5b79d";

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset. The first 16 of the 32 digest bytes
            // become an AES-128 key. Returns null if SHA-256 is not available.
            byte[] encodeData = digest.digest(hash.getBytes());
            byte[] data = Arrays.copyOfRange(encodeData, 0, encodeData.length/2);
            return new SecretKeySpec(data, "AES");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /*
     * AES-GCM　暗号化
     */
    public static byte[] aesGcmEncrypt(SecretKeySpec AESSecretKey, byte[] base64SCAResp) {
        try {
            // IVの生成
            SecureRandom sr = new SecureRandom();
            // A fresh 12-byte IV is made for each call and used with a 128-bit authentication tag.
            byte[] initialVector = sr.generateSeed(12);
            GCMParameterSpec gcMparameterSpec = new GCMParameterSpec(128, initialVector);

            // AADの生成
            Date date = new Date();
            // The AAD is the current time in milliseconds, written with zeros in front to 20
            // decimal digits, so the value 123 becomes seventeen zeros followed by 123. It is
            // always 20 bytes long.
            String temp = String.format("%020d", date.getTime());
            byte[] authenticationData = temp.getBytes();

             // 暗号化
            Cipher encCipher = Cipher.getInstance("AES/GCM/NoPadding");
            encCipher.init(Cipher.ENCRYPT_MODE, AESSecretKey, gcMparameterSpec);
            encCipher.updateAAD(authenticationData);
            byte[] cryptMsg = encCipher.doFinal(base64SCAResp);

            // IV + AAD + 暗号文
            ByteBuffer bb = ByteBuffer.allocate(initialVector.length + authenticationData.length + cryptMsg.length);
            bb.put(initialVector);
            bb.put(authenticationData);
            bb.put(cryptMsg);

            return bb.array();
        } catch (AEADBadTagException e) {
            // Every caught failure ends in the same CARD_UTILITY_ENCRYPTDATAERROR, so callers
            // cannot tell which cipher step failed.
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_UTILITY_ENCRYPTDATAERROR);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_UTILITY_ENCRYPTDATAERROR);
        } catch (IllegalBlockSizeException | BadPaddingException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_UTILITY_ENCRYPTDATAERROR);
        } catch (InvalidAlgorithmParameterException | IllegalArgumentException | IllegalStateException | UnsupportedOperationException e) {
            throw new ENinshoCardException(ENinshoCardExceptionType.CARD_UTILITY_ENCRYPTDATAERROR);
        }
    }
}
