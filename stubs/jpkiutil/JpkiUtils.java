package jpkiutil;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.nfc.apdu.ApduUtil;
import app.nfc.apdu.IsoDepCardChannel;
import app.nfc.apdu.MyNumberCardUtil;
import jpkiresult.JpkiReadResult;
import result.ApduResult;
import support.PhysicalServiceInfo;

/**
 * Stand-in for the card-reading library's residence card read and its helpers (JpkiReadTask):
 * the read authenticates with the card number (IsoDepCardChannel.authenticate, then the card
 * number as VERIFY under secure messaging) and reads the card's files under secure messaging.
 * The card's file layout is not known from the app: each file's SELECT command and maximum
 * length are configuration (FILES, keyed by the part names below); a part with none is not read
 * and stays null. Open point: the info type, card type and update status are not read (0, 0,
 * false), their elements being unknown.
 */
public final class JpkiUtils {
    /** A file to read: its SELECT command and its maximum length. */
    public static final class FileSpec {
        public final byte[] select;
        public final int maxLength;

        public FileSpec(byte[] select, int maxLength) {
            this.select = select;
            this.maxLength = maxLength;
        }
    }

    public static final Map<String, FileSpec> FILES = new HashMap<>();

    /** SELECT of the application the files are in; null reads from the current one. */
    public static byte[] applicationId;

    /** The names of the two images (front image, photo) in encodeImage's messages. */
    public static final String[] IMAGE_LABELS = {"frontImage", "photo"};

    private JpkiUtils() {
    }

    /** The tag has one timeout, so connectTimeout and readTimeout are not read. */
    public static JpkiReadResult readCard(Intent intent, int timeout, int connectTimeout, int readTimeout, String cardNumber) throws Exception {
        if (intent == null) {
            return status(12001);
        }
        if (cardNumber == null || cardNumber.isEmpty()) {
            return status(12002);
        }
        if (timeout <= 0) {
            return status(12004);
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (isoDep == null) {
            return status(12001);
        }
        try {
            isoDep.connect();
        } catch (IOException e) {
            isoDep.close();
            return status(13100);
        }
        try {
            isoDep.setTimeout(timeout);
            IsoDepCardChannel channel = new IsoDepCardChannel(isoDep);
            if (applicationId != null) {
                int status = channel.checkStatus(applicationId).status;
                if (status != 0) {
                    return status(status);
                }
            }
            byte[] number = cardNumber.getBytes(StandardCharsets.US_ASCII);
            ApduResult auth = channel.authenticate(number);
            if (auth.status != 0) {
                return status(auth.status);
            }
            byte[] sessionKey = (byte[]) auth.data;
            // The card number, padded as secure messaging pads (80 00 ..), encrypted under the
            // session key.
            byte[] padded = Arrays.copyOf(number, (number.length / 8 + 1) * 8);
            padded[number.length] = (byte) 0x80;
            ApduResult verify = channel.sendSecureCommand(ApduUtil.crypt(1, padded, sessionKey));
            if (verify.status != 0) {
                return status(verify.status);
            }
            PhysicalServiceInfo signatureInfo = new PhysicalServiceInfo();
            signatureInfo.signature = read(channel, "signature", sessionKey);
            signatureInfo.certificate = read(channel, "certificate", sessionKey);
            return new JpkiReadResult(0, 0, read(channel, "frontImage", sessionKey), read(channel, "photo", sessionKey),
                    read(channel, "comprehensivePermission", sessionKey), read(channel, "individualPermission", sessionKey),
                    false, signatureInfo, 0);
        } catch (TagLostException e) {
            return status(13500);
        } finally {
            isoDep.close();
        }
    }

    private static JpkiReadResult status(int code) {
        return new JpkiReadResult(code, 0, null, null, null, null, false, null, 0);
    }

    private static byte[] read(IsoDepCardChannel channel, String part, byte[] sessionKey) throws Exception {
        FileSpec spec = FILES.get(part);
        if (spec == null) {
            return null;
        }
        ApduResult result = channel.readSecureData(spec.maxLength, spec.select, sessionKey);
        if (result.status != 0) {
            throw new IOException("Read of " + part + " failed: " + result.status);
        }
        return (byte[]) result.data;
    }

    /**
     * Checks an image read from the card against its size limit and gives it back; label names it
     * in the exception. maxLength is the image's own limit and maxElementLength the limit of the
     * element as read; the read gives the element, so that is the one checked.
     */
    public static byte[] encodeImage(byte[] image, int maxLength, int maxElementLength, String label) throws IOException {
        if (image == null || image.length == 0) {
            throw new IOException(label + " is empty");
        }
        if (image.length > maxElementLength) {
            throw new IOException(label + " is longer than " + maxElementLength + " bytes");
        }
        return image;
    }

    /** A certificate as its JSON value: Base64 text without line breaks. */
    public static Object toCertificateValue(byte[] certificate) {
        return android.util.Base64.encodeToString(certificate, android.util.Base64.NO_WRAP);
    }

    /** A card text field (JIS X 0208) as a String. */
    public static Object decodeText(byte[] data) {
        return MyNumberCardUtil.decodeText(data);
    }
}
