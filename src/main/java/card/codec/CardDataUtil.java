/*
 * Static helpers for card data: hex and Base64 conversion, slicing and joining byte arrays,
 * SHA-256 digests with a fixed header, loading X.509 certificates, and pulling name, gender, birth
 * date and address fields out of a certificate's extension 2.5.29.17. parseCertificate builds the
 * X509Certificate that parseBasicData scans byte by byte. decodeCodes turns two-byte codes into
 * text through the shared CODE_TABLE map, which is loaded once when the class initializes. The
 * class keeps no other state.
 */
package card.codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Map;

import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;
import jp.co.pelvaza.en.ap.card.logic.entity.CodeExChangeTable;
import lombok.SneakyThrows;

/**
 * カード関連のデータ操作のユーティリティ。
 *
 */
public final class CardDataUtil {

    /**
     * Nineteen header bytes that sha256WithPrefix places in front of the 32-byte SHA-256 value.
     */
    public static final byte[] DIGEST_PREFIX = new byte[] {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte)0x86, 0x48, 0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};

    /**
     * 基本4情報のコードから変換テーブルの取得。
     */
    public static final Map<String, String> CODE_TABLE =  CodeExChangeTable.createMap();

    /**
     * バイト配列を16進数の表示文字列に変換する。
     *
     * @param b 文字表示したい対象のバイト
     * @return 16進数表示の文字列
     */
    public static String toHexString(byte[] b) {
        // Each byte gives two upper-case digits, high nibble first. Masking with 0xff before the
        // shift keeps negative bytes from sign-extending: (byte)0xA5 gives indexes 10 and 5, so
        // "A5". An empty array gives "".
        final char[] hexUpperAlphabets = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] chs = new char[b.length * 2];
        for (int i = 0; i < b.length; i++) {
            chs[i * 2] = hexUpperAlphabets[(b[i] & 0xff) >>> 4];
            chs[i * 2 + 1] = hexUpperAlphabets[b[i] & 0xf];
        }
        return new String(chs);
    }

    /**
     * 証明書から基本4情報の項目と値を抽出する。
     * 拡張情報(2.5.29.17)のうち、所定のOIDを持つ要素の値を取り出す。
     */
    @SneakyThrows
    public static BasicDataDto parseBasicData(X509Certificate cert)
    {
        BasicDataDto dto = new BasicDataDto();
        byte[] x = new byte[0];
        // Eleven bytes, tag and length included, compared with the bytes that follow the content
        // start of each 0xa0 element; only elements carrying this exact sequence are read.
        byte[] oid = {
                0x06, 0x0a, 0x2a, (byte) 0x83, 0x08, (byte) 0x8c, (byte) 0x9b, 0x55, 0x08, 0x05, 0x05
        };
        // getExtensionValue returns the DER-encoded extension inside an OCTET STRING wrapper, so
        // the scan starts from that outer wrapper. Without the extension, an empty dto is
        // returned.
        byte[] y = cert.getExtensionValue("2.5.29.17");
        if (y == null) {
            return dto;
        }
        byte code = 0;
        // value counts the stored fields, and the loop stops after six stores or at the end of the
        // array; i is also moved forward past each value that is read.
        int max = y.length;

        //拡張子の桁数をオーバった場合は終了する
        for (int i = 0, skip = 0, value = 0; i < max && value < 6; ++i) {

            //ASN.1の最初の要素コントロール（DER="a0"）を検索する
            if (y[i] == (byte) 0xa0) {

                //長さ指定のバイト数を求める
                switch (y[i + 1]) {
                    // The length byte after the tag decides where the content begins: 0x82 means
                    // two length bytes follow (skip 3), 0x81 means one follows (skip 2), and any
                    // other byte is the length itself (skip 1). Content therefore starts at i +
                    // skip + 1.
                    case (byte) 0x82:
                        skip = 3;
                        break;
                    case (byte) 0x81:
                        skip = 2;
                        break;
                    case (byte) 0x80:
                        skip = 0;
                        break;
                    default:
                        skip = 1;
                }

                // Indefinite length (0x80) is rejected; @SneakyThrows lets the checked IOException
                // escape without a throws clause.
                if (skip == 0) {
                    throw new IOException();
                }

                //所定の決まった位置に決まった値(oid)があるかチェックする
                if (!(oid[0] == y[i + skip + 1]
                        && oid[1] == y[i + skip + 2]
                        && oid[2] == y[i + skip + 3]
                        && oid[3] == y[i + skip + 4]
                        && oid[4] == y[i + skip + 5]
                        && oid[5] == y[i + skip + 6]
                        && oid[6] == y[i + skip + 7]
                        && oid[7] == y[i + skip + 8]
                        && oid[8] == y[i + skip + 9]
                        && oid[9] == y[i + skip + 10]
                        && oid[10] == y[i + skip + 11]
                )) {
                    // A 0xa0 without the OID is passed over, and the scan goes on at the next
                    // byte.
                    continue;
                }

                //oidと項目コードの後に2つ目のa0が続く
                int start = skip + 1 + i + oid.length + 1;
                // start lies past the content start, the 11 OID bytes and one item-code byte; a
                // tag at i=10 with short length gives 1+1+10+11+1 = 24, where the second 0xa0 must
                // sit.
                int dataBlockSize;
                if (y[start] != (byte) 0xa0) {
                    continue;
                }
                switch (y[start + 1]) {
                    case (byte) 0x82:
                        skip = 3;
                        break;
                    case (byte) 0x81:
                        skip = 2;
                        break;
                    case (byte) 0x80:
                        skip = 0;
                        break;
                    default:
                        skip = 1;
                }
                if (skip == 0) {
                    throw new IOException();
                }
                // Moves start to the tag of the inner value, which must be 0x0c or the element is
                // skipped.
                start += skip + 1;
                if (y[start] != 0xc) {
                    continue;
                }
                // start now lies past the second 0xa0 and its length bytes, so start - skip - 1 is
                // that 0xa0; for example start 26 with skip 1 gives 23.
                code = y[start - skip - 2];   //2つ目のa0の直前が基本4情報の項目コード
                // The third length decoding, this time for the inner value, reusing the same skip
                // rule.
                switch (y[start + 1]) {
                    case (byte) 0x82:
                        skip = 3;
                        break;
                    case (byte) 0x81:
                        skip = 2;
                        break;
                    case (byte) 0x80:
                        skip = 0;
                        break;
                    default:
                        skip = 1;
                }
                if (skip == 0) {
                    throw new IOException();
                }
                //値の長さを取得する
                switch (y[start + 1]){
                    case (byte) 0x82:
                        // Two-byte big-endian length: 0x82 0x01 0x05 gives 261. The masks turn
                        // signed bytes into 0..255 before they are combined.
                        dataBlockSize = ((0x00ff & y[start + 2]) << 8 | (0x00ff & y[start + 3])) & 0xffff;
                        break;
                    case  (byte) 0x81:
                        dataBlockSize = 0x00ff & y[start + 2];
                        break;
                    case  (byte) 0x80:
                        dataBlockSize = 0;
                        break;
                    default:
                        // Short form: the length byte itself, masked to 0..255, is the size.
                        dataBlockSize = 0x00ff & y[start + 1];
                }
                int targetStart = start + skip + 1;
                int targetEnd = targetStart + dataBlockSize;
                // Setting i to the last value byte makes the loop's ++i resume just after the
                // value, so bytes inside it are never taken for another 0xa0; this also happens
                // for an empty value.
                i = targetEnd - 1;
                if (dataBlockSize == 0) {
                    continue;
                }
                // The values are decoded by new String with the platform default charset.
                x = Arrays.copyOfRange(y, targetStart, targetEnd);
                switch (code) {
                    case 1:
                        dto.setName(new String(x));
                        break;
                    case 2:
                        dto.setSubstituteCharacterOfName(new String(x));
                        break;
                    case 3:
                        dto.setGender(new String(x));
                        break;
                    case 4:
                        dto.setDateOfBirth(new String(x));
                        break;
                    case 5:
                        dto.setAddress(new String(x));
                        break;
                    case 6:
                        dto.setSubstituteCharacterOfAddress(new String(x));
                        break;
                    default:
                        // Unknown codes cancel the increment that follows, so only codes 1 to 6
                        // count toward the limit of six. A repeated code counts again, and its
                        // later value replaces the earlier one.
                        --value;
                }
                ++value;
            }
        }

        return dto;
    }

    /**
     * 文字列のUTF-8バイト列を変換し、変換結果をUTF-8のバイト列で返す。
     */
    public static byte[] transcode(String src){
        try {
            // Flag 0 is Base64.DEFAULT, which wraps long output with newlines; the Base64 text is
            // then returned as UTF-8 bytes.
            return Base64.encodeToString(src.getBytes("UTF-8"), 0).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * バイト配列から指定したindex情報をもとに必要な値を取り出す。
     * @param src 抽出対象のバイト配列
     * @param start 抽出対象の開始index
     * @param len 抽出する長さ
     * @return 抽出した値を格納するバイト配列
     */
    public static byte[] copyRange(final byte[] src, final int start, final int len){
        // A null src, a negative start or a non-positive len yields null instead of an exception.
        if (src == null || start < 0 || len <= 0){
            return null;
        }

        // This checks len only against the whole array; a range that runs past the end (length 4,
        // start 2, len 3) makes arraycopy throw, and the catch returns null.
        if ((start >= src.length) || (src.length < len)) {
            return null;
        }

        try {
            byte[] hit = new byte[len];
            System.arraycopy(src, start, hit, 0, len);
            return hit;
        } catch (Throwable e){
            return null;
        }
    }

    /**
     * Joins a and then b into a new array, treating null and empty inputs as absent. If both are
     * absent the result is null; if only one is present, it is copied rather than returned as it
     * is.
     */
    public static byte[] concat(byte[] a, byte[] b){

        if ((a == null || a.length == 0) && (b == null || b.length == 0)){
            return null;
        }

        if (a == null || a.length == 0){
            byte[] concatenated = new byte[b.length];
            System.arraycopy(b, 0, concatenated, 0, b.length);
            return concatenated;
        }

        if (b == null || b.length == 0){
            byte[] concatenated = new byte[a.length];
            System.arraycopy(a, 0, concatenated, 0, a.length);
            return concatenated;
        }

        byte[] concatenated = new byte[a.length + b.length];
        System.arraycopy(a, 0, concatenated, 0, a.length);
        System.arraycopy(b, 0, concatenated, a.length, b.length);

        return concatenated;
    }

    /**
     * 16進数の表示文字列(2桁で1バイト)をバイト配列に変換する。
     */
    public static byte[] toBytesFromHexString(String hex) {
        // Two characters per byte, in either case. With an odd length the last character is
        // ignored, so "ABC" gives {0xAB}; a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 16進数のASCII記号列を文字列に変換する。
     */
    public static String hexToText(String hiragana){
        // Parsing the string as a positive number drops leading zero digits, so "0041" yields only
        // 0x41; an empty string throws NumberFormatException.
        BigInteger bi = new BigInteger(hiragana, 16);
        byte[] b2 = bi.toByteArray();
        // toByteArray adds a 0x00 sign byte when the top bit is set, so "C3A9" gives 00 C3 A9;
        // removing that byte leaves the intended bytes, which are decoded with the default
        // charset.
        if (b2[0] == (byte) 0){
            byte[] b3 = new byte[b2.length - 1];
            System.arraycopy(b2, 1, b3, 0, b3.length);
            b2 = b3;
        }
        return new String(b2);
    }

    /**
     * SHA-256のDigestInfoヘッダ付きダイジェストを作成する。
     */
    public static byte[] sha256WithPrefix(final byte[] src) {

        String algorithm = "SHA-256";
        byte[] d = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(src, 0, src.length);
            d = md.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        byte[] prefix = DIGEST_PREFIX;
        // The result is the 19 header bytes followed by the 32 digest bytes, 51 bytes in all.
        byte[] concat = new byte[d.length + prefix.length];
        System.arraycopy(prefix, 0, concat, 0, prefix.length);
        System.arraycopy(d, 0, concat, prefix.length, d.length);
        return concat;
    }

    /**
     * 2バイトずつのコードを変換テーブルで文字に変換して連結する。
     */
    public static String decodeCodes(byte[] code){
        // Reads two bytes at a time and looks each pair up as four lower-case hex digits, so 0x24
        // 0x22 forms the key "2422". An absent or empty entry aborts with a RuntimeException, and
        // empty input returns "".
        try (ByteArrayInputStream bais = new ByteArrayInputStream(code)) {
            String key = "";
            byte[] b = new byte[2];
            String text;
            for (int len = bais.read(b, 0, 2); len != -1; len = bais.read(b, 0, 2)){
                if ((text = CODE_TABLE.get(String.format("%02x%02x", b[0], b[1]))) == null || text.isEmpty()){
                    throw new RuntimeException(String.format("未対応文字 %x%x", b[0], b[1]));
                }
                key += text;
            }
            return key;
        } catch (RuntimeException e){
            // RuntimeException is rethrown as it is, so the next catch wraps only IOException,
            // keeping its message but not its cause.
            throw e;
        } catch (IOException e){
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * バイト配列からX.509証明書を生成する。
     */
    @SneakyThrows
    public static X509Certificate parseCertificate(final byte[] raw){
        // Reads one certificate from raw; @SneakyThrows lets CertificateException escape
        // unchecked.
        ByteArrayInputStream bais = new ByteArrayInputStream(raw);
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        return (X509Certificate)cf.generateCertificate(bais);
    }
}
