package card;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import app.nfc.apdu.IsoDepCardChannel;
import cardfiles.CardFiles;
import cardinfo.CardAttributes;
import cert.CertificateInfo;
import extchar.ExternalCharStore;
import result.ApduResult;

/**
 * Stand-in for the card-reading library's driver's licence read (ResultMapper's readCard): it
 * connects to the licence touched in the intent, verifies PIN 1 and PIN 2 and reads the
 * licence's files into a CardResult, over IsoDep. The licence's file layout is not known from
 * the app: the SELECT command of each part is configuration (FILE_SELECTS, keyed by the part
 * names below; PIN1/PIN2 are the PINs' EFs); a part with no command is not read and stays null.
 * Name-change entries (CardResult.cardData's lists) and the external character images are not
 * read: their layout is not known either. (Kept in src, on the waiting list, not in stubs/: it
 * builds app.core2.CardData, which is still on the list; move it beside card.CardResult when
 * that comes off.)
 */
public final class DriverLicenseReader {
    public static final Map<String, byte[]> FILE_SELECTS = new HashMap<>();

    private DriverLicenseReader() {
    }

    /** The tag has one timeout, so connectTimeout and readTimeout are not read. */
    public static CardResult readCard(Intent intent, int timeout, int connectTimeout, int readTimeout, String pin1, String pin2) throws IOException {
        if (intent == null) {
            return status(12001);
        }
        if (pin1 == null || pin1.isEmpty() || pin2 == null || pin2.isEmpty()) {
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
            for (String[] pin : new String[][]{{"PIN1", pin1}, {"PIN2", pin2}}) {
                byte[] select = FILE_SELECTS.get(pin[0]);
                if (select != null) {
                    int status = channel.verifyPin(select, pin[1]).status;
                    if (status != 0) {
                        return status(status);
                    }
                }
            }
            CardFiles files = new CardFiles();
            files.nameData = read(channel, "name");
            files.kanaNameData = read(channel, "kanaName");
            files.addressData = read(channel, "address");
            files.firstItemData = read(channel, "firstItem");
            files.dateData = read(channel, "date");
            files.birthdayData = read(channel, "birthday");
            files.externalChars = new ExternalCharStore();
            CardAttributes attributes = new CardAttributes();
            attributes.rawData = read(channel, "attributes");
            CertificateInfo certificates = null;
            byte[] certificate = read(channel, "certificate");
            if (certificate != null) {
                certificates = new CertificateInfo();
                certificates.certificate = certificate;
                certificates.subjectKeyId = subjectKeyId(certificate);
            }
            Object cardData = new app.core2.CardData(null, null, null, null, null, 0);
            return new CardResult(0, cardData, files, read(channel, "signerCert"), read(channel, "authCert"),
                    read(channel, "signCert"), certificates, read(channel, "photo"), attributes);
        } catch (TagLostException e) {
            return status(13500);
        } finally {
            isoDep.close();
        }
    }

    private static CardResult status(int code) {
        return new CardResult(code, null, null, null, null, null, null, null, null);
    }

    private static byte[] read(IsoDepCardChannel channel, String part) throws IOException {
        byte[] select = FILE_SELECTS.get(part);
        if (select == null) {
            return null;
        }
        ApduResult result = channel.readTlv(select);
        if (result.status != 0) {
            throw new IOException("Read of " + part + " failed: " + result.status);
        }
        return (byte[]) result.data;
    }

    /** The key identifier of the certificate's subject key identifier extension (2.5.29.14), or null. */
    private static byte[] subjectKeyId(byte[] der) {
        try {
            X509Certificate parsed = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
            byte[] extension = parsed.getExtensionValue("2.5.29.14");
            if (extension == null) {
                return null;
            }
            // OCTET STRING (the extension value) holding OCTET STRING (the key identifier).
            return org.bouncycastle.asn1.ASN1OctetString.getInstance(
                    org.bouncycastle.asn1.ASN1OctetString.getInstance(extension).getOctets()).getOctets();
        } catch (Exception e) {
            return null;
        }
    }
}
