package app.nfc.apdu;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nfccard.CardRequest;

import signature.SignatureResponse;

/**
 * Commands and checks of the My Number card's signing application (JPKI): its SELECT commands,
 * PIN and hash-algorithm checks, the certificate parse and the error-log text of the readers.
 */
public final class MyNumberCardUtil {
    /** SELECT of the JPKI application by its AID. */
    public static final byte[] APPLICATION_ID = {0x00, (byte) 0xA4, 0x04, 0x0C, 0x0A, (byte) 0xD3, (byte) 0x92, (byte) 0xF0, 0x00, 0x26, 0x01, 0x00, 0x00, 0x00, 0x01};
    /** SELECT of the signer PIN's EF. */
    public static final byte[] MYNUMBERCARD_SIGNER_PIN_IDX = {0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, 0x00, 0x1B};
    /** SELECT of the signing certificate's EF. */
    public static final byte[] DATA_FILE_ID = {0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, 0x00, 0x01};

    /** SELECT of the card info input support application by its AID. */
    public static final byte[] CARD_INFO_APPLICATION_ID = {0x00, (byte) 0xA4, 0x04, 0x0C, 0x0A, (byte) 0xD3, (byte) 0x92, 0x10, 0x00, 0x31, 0x00, 0x01, 0x01, 0x04, 0x08};
    /** SELECT of that application's PIN EF. */
    public static final byte[] CARD_INFO_PIN_IDX = {0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, 0x00, 0x11};
    /** SELECT of its EF of the four basic items: name, address, birth date and sex. */
    public static final byte[] CARD_INFO_BASIC_FILE_ID = {0x00, (byte) 0xA4, 0x02, 0x0C, 0x02, 0x00, 0x02};

    /** Kind of PIN for validatePin: the signer PIN (6 to 16 letters and digits). */
    public static final int PIN_KIND_SIGNER = 3;

    private MyNumberCardUtil() {
    }

    /**
     * Checks a PIN before it is sent to the card. The signer PIN (kind 3) has 6 to 16 letters or
     * digits, every other kind 4 digits. With required 0 an absent PIN passes. The last argument
     * is not read.
     *
     * @return 0 when usable, 12002 when absent, 12007 for a wrong length, 12008 for a character
     * the PIN cannot hold
     */
    public static int validatePin(String pin, int kind, int required, Object unused) {
        if (pin == null || pin.isEmpty()) {
            return required != 0 ? 12002 : 0;
        }
        boolean signer = kind == PIN_KIND_SIGNER;
        if (signer ? pin.length() < 6 || pin.length() > 16 : pin.length() != 4) {
            return 12007;
        }
        for (int i = 0; i < pin.length(); i++) {
            char c = pin.charAt(i);
            boolean digit = c >= '0' && c <= '9';
            boolean letter = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
            if (!digit && !(signer && letter)) {
                return 12008;
            }
        }
        return 0;
    }

    public static boolean isSupportedHashAlgorithm(String hashAlgorithm) {
        return getHashOid(hashAlgorithm) != null;
    }

    /** The OID of SHA-1, SHA-256, SHA-384 or SHA-512; null for any other name. */
    public static String getHashOid(String hashAlgorithm) {
        if (hashAlgorithm == null) {
            return null;
        }
        switch (hashAlgorithm) {
            case "SHA-1": return "1.3.14.3.2.26";
            case "SHA-256": return "2.16.840.1.101.3.4.2.1";
            case "SHA-384": return "2.16.840.1.101.3.4.2.2";
            case "SHA-512": return "2.16.840.1.101.3.4.2.3";
            default: return null;
        }
    }

    public static byte[] hash(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(algorithm, e);
        }
    }

    /**
     * Parses the certificate file read from the card (DER, as readTlv returns it). A file that is
     * no X.509 certificate gives status 13600.
     */
    public static SignatureResponse decodeSignature(byte[] certificate) {
        try {
            X509Certificate parsed = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificate));
            SignatureResponse response = new SignatureResponse(0, parsed);
            // The date is the holder's birth date, the text the certificate's alternative names carry.
            String birthDate = card.codec.CardDataUtil.parseBasicData(parsed).getDateOfBirth();
            response.date = birthDate == null ? null : birthDate.getBytes();
            return response;
        } catch (CertificateException | RuntimeException e) {
            return new SignatureResponse(13600, null);
        }
    }

    /** The entries of list that are not null, in order. */
    public static ArrayList compact(List list) {
        ArrayList compacted = new ArrayList<>();
        for (Object entry : list) {
            if (entry != null) {
                compacted.add(entry);
            }
        }
        return compacted;
    }

    /** Starts an error-log line of the card readers. */
    public static void appendHeader(StringBuilder builder) {
        builder.append("[NfcCardReader] ");
    }

    /** The text of an exception followed by where it was thrown. */
    public static String describeException(Exception ex, String text) {
        StackTraceElement[] trace = ex.getStackTrace();
        return trace.length > 0 ? text + " at " + trace[0] : text;
    }

    /**
     * Reads the four basic items (name, address, birth date, sex) from the card info input support
     * application of the card touched in intent, after verifying the PIN given. Only the card's
     * fields come back filled; a failure gives its status with no fields. The tag is closed at the
     * end. The tag has one timeout, so connectTimeout and readTimeout are not read.
     */
    public static CardRequest readCardInfo(Intent intent, int timeout, int connectTimeout, int readTimeout, String pin) throws IOException {
        if (intent == null) {
            return statusOnly(12001);
        }
        // The PIN is what the code sends under this PIN type (the 4-digit password of a non-interactive
        // read, the he screen's collation number B): only its absence is refused here; the card judges it.
        int pinCheck = pin == null || pin.isEmpty() ? 12002 : 0;
        if (pinCheck != 0) {
            return statusOnly(pinCheck);
        }
        if (timeout <= 0) {
            return statusOnly(12004);
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (isoDep == null) {
            return statusOnly(12001);
        }
        try {
            isoDep.connect();
        } catch (IOException e) {
            isoDep.close();
            return statusOnly(13100);
        }
        try {
            isoDep.setTimeout(timeout);
            int status = selectStatus(isoDep.transceive(CARD_INFO_APPLICATION_ID));
            if (status == 0) {
                isoDep.transceive(CARD_INFO_PIN_IDX);
                byte[] verify = new byte[5 + pin.length()];
                System.arraycopy(ApduUtil.VERIFY_HEADER, 0, verify, 0, 4);
                verify[4] = (byte) pin.length();
                System.arraycopy(pin.getBytes(), 0, verify, 5, pin.length());
                status = verifyStatus(isoDep.transceive(verify));
            }
            if (status == 0) {
                status = selectStatus(isoDep.transceive(CARD_INFO_BASIC_FILE_ID));
            }
            if (status != 0) {
                return statusOnly(status);
            }
            Map<Integer, byte[]> items = new HashMap<>();
            collectItems(readBinary(isoDep), items);
            return new CardRequest(0, null, null, null, null, null, null, null, null, null, null, null,
                    items.get(0xDF22), items.get(0xDF24), items.get(0xDF23), items.get(0xDF25));
        } catch (TagLostException e) {
            return statusOnly(13500);
        } finally {
            isoDep.close();
        }
    }

    private static String statusWord(byte[] response) {
        return response.length < 2 ? "" : ApduUtil.toHex(new byte[]{response[response.length - 2], response[response.length - 1]});
    }

    /** 0 for 9000, else 13999. */
    private static int selectStatus(byte[] response) {
        return "9000".equals(statusWord(response)) ? 0 : 13999;
    }

    /**
     * The status of a VERIFY answer: 63Cx is a wrong PIN with x tries left (13300 + x), 63C0 and
     * 6984 a locked PIN.
     */
    private static int verifyStatus(byte[] response) {
        String sw = statusWord(response);
        if (sw.equals("9000")) {
            return 0;
        }
        if (sw.equals("63C0")) {
            return 13200;
        }
        if (sw.startsWith("63C")) {
            return 13300 + Integer.parseInt(sw.substring(3, 4), 16);
        }
        if (sw.equals("6984")) {
            return 13400;
        }
        return 13999;
    }

    private static CardRequest statusOnly(int status) {
        return new CardRequest(status, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /** READ BINARY of the selected EF, 256 bytes a command, until a shorter answer. */
    private static byte[] readBinary(IsoDep isoDep) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        while (offset <= 0x7FFF) {
            byte[] rsp = isoDep.transceive(new byte[]{0x00, (byte) 0xB0, (byte) (offset >> 8), (byte) offset, 0x00});
            if (rsp.length < 2) {
                throw new IOException("No status word");
            }
            int n = rsp.length - 2;
            boolean ok = rsp[n] == (byte) 0x90 && rsp[n + 1] == 0x00;
            if (!ok && out.size() == 0) {
                throw new IOException("READ BINARY failed: " + statusWord(rsp));
            }
            out.write(rsp, 0, n);
            if (!ok || n < 256) {
                break;
            }
            offset += n;
        }
        return out.toByteArray();
    }

    /**
     * Walks BER-TLV data: the values of the DF2x items go into items under their two-byte tag,
     * constructed elements (such as the FF20 that holds them) are walked into.
     */
    static void collectItems(byte[] data, Map<Integer, byte[]> items) throws IOException {
        int i = 0;
        while (i < data.length) {
            int first = data[i++] & 0xFF;
            // 00 or FF FF is padding after the last element.
            if (first == 0x00 || first == 0xFF && (i >= data.length || (data[i] & 0xFF) == 0xFF)) {
                break;
            }
            int tag = first;
            if ((first & 0x1F) == 0x1F) {
                if (i >= data.length) {
                    throw new IOException("Truncated tag");
                }
                tag = (tag << 8) | (data[i++] & 0xFF);
            }
            if (i >= data.length) {
                throw new IOException("Truncated length");
            }
            int length = data[i++] & 0xFF;
            if (length > 0x80) {
                int count = length & 0x7F;
                length = 0;
                for (int k = 0; k < count; k++) {
                    if (i >= data.length) {
                        throw new IOException("Truncated length");
                    }
                    length = (length << 8) | (data[i++] & 0xFF);
                }
            }
            if (length < 0 || i + length > data.length) {
                throw new IOException("Invalid TLV length");
            }
            byte[] value = Arrays.copyOfRange(data, i, i + length);
            i += length;
            if ((first & 0x20) != 0) {
                collectItems(value, items);
            } else {
                items.put(tag, value);
            }
        }
    }
    /** The bytes as upper-case hexadecimal, two digits each. */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    /** length bytes of data from offset. */
    public static byte[] subBytes(byte[] data, int offset, int length) {
        return Arrays.copyOfRange(data, offset, offset + length);
    }

    /** The bytes as ASCII text. */
    public static String decodeAscii(byte[] data) {
        return new String(data, java.nio.charset.StandardCharsets.US_ASCII);
    }
    /** A card text item (UTF-8, as the card info items are) as a String. */
    public static Object parse(byte[] data) {
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Two encoded halves as one value, separated by a comma (the form JpkiReadTask gives its
     * image pair).
     */
    public static String join(String first, String second) {
        return first + "," + second;
    }

    /** Both byte strings Base64-encoded and joined by a comma, as join does. */
    public static String combine(byte[] first, byte[] second) {
        return join(android.util.Base64.encodeToString(first, 2), android.util.Base64.encodeToString(second, 2));
    }

    /** The card text charset: JIS X 0208, two bytes a character. */
    private static final String JIS_X_0208 = "x-JIS0208";

    /**
     * The card text (JIS X 0208, two bytes a character) as a String; a character JIS X 0208 does
     * not hold (an external character) becomes U+FFFD.
     */
    public static Object decodeText(byte[] data) {
        return java.nio.charset.Charset.forName(JIS_X_0208).decode(java.nio.ByteBuffer.wrap(data)).toString();
    }

    /**
     * The positions (0-based, in characters) of the external characters of a card text: the
     * two-byte codes JIS X 0208 does not hold.
     */
    public static List<Integer> toIndexList(byte[] text) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i + 1 < text.length; i += 2) {
            try {
                java.nio.charset.Charset.forName(JIS_X_0208).newDecoder().decode(java.nio.ByteBuffer.wrap(text, i, 2));
            } catch (java.nio.charset.CharacterCodingException e) {
                indexes.add(i / 2);
            }
        }
        return indexes;
    }

    /** The store key of the external character at index of a text: its two-byte code in hex. */
    public static Object buildKey(int index, byte[] text) {
        return toHex(subBytes(text, index * 2, 2));
    }

    /** buildKey for the card's name file (the same key: the character's code). */
    public static Object buildNameKey(int index, byte[] text) {
        return buildKey(index, text);
    }

    /**
     * The text blocks of a list of card entries, in order. Open point: the entries' own layout
     * is not known from the callers, so each entry is taken whole as its block.
     */
    public static ArrayList extractBlocks(ArrayList entries) {
        return new ArrayList<Object>(entries);
    }

    /** A BCD date (four bytes, yyyyMMdd) as its eight digits. */
    public static String formatDate(byte[] bcd) {
        return toHex(bcd);
    }

    /**
     * SELECT commands of the card info input support application's files a signed read returns
     * besides its basic-items record (SignatureData's signature block, hashed block and payload
     * block). Open point: their file ids are not known from the app; null means the block is not
     * read and stays null.
     */
    public static byte[] cardInfoSignatureFileId;
    public static byte[] cardInfoHashSourceFileId;
    public static byte[] cardInfoPayloadFileId;

    /** A signer-key step's outcome: status, and on 0 the signed data and the parsed certificate. */
    static final class SignerResult {
        final int status;
        final nfccard.CardData cardData;
        final SignatureResponse response;

        SignerResult(int status, nfccard.CardData cardData, SignatureResponse response) {
            this.status = status;
            this.cardData = cardData;
            this.response = response;
        }
    }

    /**
     * The JPKI signing steps readBasic takes on a connected card: select the application, verify
     * the signer PIN, read and parse the signing certificate, sign the DigestInfo of data.
     */
    static SignerResult signWithSignerKey(IsoDepCardChannel channel, String signerPin, byte[] data, String hashAlgorithm) throws IOException {
        int status = channel.checkStatus(APPLICATION_ID).status;
        if (status != 0) {
            return new SignerResult(status, null, null);
        }
        status = channel.verifyPin(MYNUMBERCARD_SIGNER_PIN_IDX, signerPin.toUpperCase()).status;
        if (status != 0) {
            return new SignerResult(status, null, null);
        }
        result.ApduResult certificateRead = channel.readTlv(DATA_FILE_ID);
        if (certificateRead.status != 0) {
            return new SignerResult(certificateRead.status, null, null);
        }
        byte[] certificate = (byte[]) certificateRead.data;
        SignatureResponse response = decodeSignature(certificate);
        if (response.status != 0) {
            return new SignerResult(response.status, null, null);
        }
        result.ApduResult signed = channel.writeEncryptedData(new DigestInfoCommand(hashAlgorithm, data).toBytes());
        if (signed.status != 0) {
            return new SignerResult(signed.status, null, null);
        }
        return new SignerResult(0, new nfccard.CardData(0, (byte[]) signed.data, certificate, data, getHashOid(hashAlgorithm)), response);
    }

    /**
     * Checks the arguments of a two-PIN read and connects to the card touched in intent: the
     * connected IsoDep, or a status (Integer) when a check fails. data is Base64, as readBasic's
     * serial number.
     */
    static Object connect(Intent intent, int timeout, String signerPin, String secondPin, String data, String hashAlgorithm, byte[][] decoded) throws IOException {
        if (intent == null) {
            return 12001;
        }
        int pinCheck = validatePin(signerPin, PIN_KIND_SIGNER, 1, null);
        if (pinCheck == 0) {
            pinCheck = validatePin(secondPin, 0, 1, null);
        }
        if (pinCheck != 0) {
            return pinCheck;
        }
        if (data == null || data.isEmpty()) {
            return 12003;
        }
        if (timeout <= 0) {
            return 12004;
        }
        if (!isSupportedHashAlgorithm(hashAlgorithm)) {
            return 12005;
        }
        try {
            decoded[0] = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return 12006;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (isoDep == null) {
            return 12001;
        }
        try {
            isoDep.connect();
        } catch (IOException e) {
            isoDep.close();
            return 13100;
        }
        isoDep.setTimeout(timeout);
        return isoDep;
    }

    /** readTlv of the file selectCommand selects; null when the command is not known. */
    static byte[] readOptional(IsoDepCardChannel channel, byte[] selectCommand) throws IOException {
        if (selectCommand == null) {
            return null;
        }
        result.ApduResult read = channel.readTlv(selectCommand);
        if (read.status != 0) {
            throw new IOException("Read failed: " + read.status);
        }
        return (byte[]) read.data;
    }

    /**
     * Signs data (Base64) with the signing key after the signer PIN, then reads the card info
     * input support application's signed basic items after its PIN (secondPin). The tag has one
     * timeout, so connectTimeout and readTimeout are not read.
     */
    public static nfccard.SignedCardResult sign(Intent intent, int timeout, int connectTimeout, int readTimeout, String signerPin, String secondPin, String data, String hashAlgorithm) throws IOException {
        byte[][] decoded = new byte[1][];
        Object connected = connect(intent, timeout, signerPin, secondPin, data, hashAlgorithm, decoded);
        if (connected instanceof Integer) {
            return new nfccard.SignedCardResult((Integer) connected, null, null, null);
        }
        IsoDep isoDep = (IsoDep) connected;
        try {
            IsoDepCardChannel channel = new IsoDepCardChannel(isoDep);
            SignerResult signer = signWithSignerKey(channel, signerPin, decoded[0], hashAlgorithm);
            if (signer.status != 0) {
                return new nfccard.SignedCardResult(signer.status, null, null, null);
            }
            int status = channel.checkStatus(CARD_INFO_APPLICATION_ID).status;
            if (status == 0) {
                status = channel.verifyPin(CARD_INFO_PIN_IDX, secondPin).status;
            }
            if (status != 0) {
                return new nfccard.SignedCardResult(status, null, null, null);
            }
            signing.SignatureData blocks = new signing.SignatureData(readOptional(channel, CARD_INFO_BASIC_FILE_ID),
                    readOptional(channel, cardInfoSignatureFileId), readOptional(channel, cardInfoHashSourceFileId),
                    readOptional(channel, cardInfoPayloadFileId));
            return new nfccard.SignedCardResult(0, signer.cardData, signer.response, blocks);
        } catch (TagLostException e) {
            return new nfccard.SignedCardResult(13500, null, null, null);
        } finally {
            isoDep.close();
        }
    }

    /**
     * A card block as text (UTF-8). With a key the block is taken as encrypted under it the way
     * the card's secure messaging encrypts (ApduUtil.crypt, ISO padding 80 00 .. removed). Open
     * point: CardRequest says only that encodedBlock needs blockKey to be decoded; the cipher is
     * the card channel's.
     */
    public static String decode(byte[] block, byte[] key) {
        byte[] plain = block;
        if (key != null) {
            try {
                plain = ApduUtil.crypt(2, block, key);
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalArgumentException("Block cannot be decoded", e);
            }
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0x00) {
                end--;
            }
            if (end > 0 && plain[end - 1] == (byte) 0x80) {
                plain = Arrays.copyOf(plain, end - 1);
            }
        }
        return new String(plain, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The result code of the last portal-app answer handled (ResultHandler2 notes 0 first, 99999 for a failure with no code). */
    public static int lastResultCode;

    public static void noteResultCode(int code) {
        lastResultCode = code;
    }

    /**
     * The portal app's "resultCode" as a reader code: 0 stays 0 (answered); any other is 29999,
     * the code for which ResultHandler2 reads the app's own resultCode again. Open point: codes
     * the library may give the app's known refusals are not in the tree.
     */
    public static int toResultCode(int portalResultCode) {
        return portalResultCode == 0 ? 0 : 29999;
    }

    /** The names of the answer's extras that are missing (signature, certificate, digitalCertificateType). */
    public static List<String> checkExtras(String certificate, String certificateType, List<String> signature) {
        List<String> missing = new ArrayList<>();
        if (signature == null) missing.add("signature");
        if (certificate == null) missing.add("certificate");
        if (certificateType == null) missing.add("digitalCertificateType");
        return missing;
    }

    /** Bytes as Base64 without line breaks (as the readers' results carry them). */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
