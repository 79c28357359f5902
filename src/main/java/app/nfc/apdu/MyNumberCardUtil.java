package app.nfc.apdu;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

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
            return new SignatureResponse(0, parsed);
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
}
