/*
 * Exercises CardUtil and CardDataUtil directly: TLV length encoding and tag lookup, the mapping of
 * card status words to ENinshoCardException types, JIS character decoding and hex conversion, and
 * the extraction of basic data from a freshly built X.509 certificate's subject alternative names.
 * Errors are checked by catching ENinshoCardException and comparing error codes, and faceAppError
 * wraps that catch for the status-word cases.
 */
package card.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;

import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardExceptionType;
import jp.co.pelvaza.en.ap.card.logic.entity.BasicDataDto;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** TLV lengths, status words, JIS code tables and the basic-4 data in a JPKI certificate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CardCodecTest {

    @Test
    public void tlvLengthsReadBackWhatEncodeLengthWrites() {
        // 300 is 0x012C, so the long form is 0x82, which announces two length bytes, followed by
        // 01 2C; readLength and lengthFieldSize at offset 0 read back 300 and 3.
        byte[] longForm = CardUtil.encodeLength(new byte[300]);
        assertArrayEquals(new byte[] {(byte) 0x82, 0x01, 0x2C}, longForm);
        assertEquals(300, CardUtil.readLength(0, longForm));
        assertEquals(3, CardUtil.lengthFieldSize(0, longForm));
        // For 200 the length field is a single byte, and readLength still returns 200.
        byte[] shortForm = CardUtil.encodeLength(new byte[200]);
        assertEquals(200, CardUtil.readLength(0, shortForm));
        assertEquals(1, CardUtil.lengthFieldSize(0, shortForm));

        // From offset 1 the array holds tag DF 21, length 03, the three data bytes, and then
        // status 90 00.
        byte[] tlv = {0x00, (byte) 0xDF, 0x21, 0x03, 'a', 'b', 'c', (byte) 0x90, 0x00};
        // Looking up DF 21 from offset 1 returns just the three value bytes.
        assertArrayEquals(new byte[] {'a', 'b', 'c'}, CardUtil.readTaggedData(1, tlv, new byte[] {(byte) 0xDF, 0x21}));
        try {
            // A tag absent from the data throws CARD_FACE_CERTERROR instead of returning an empty
            // value.
            CardUtil.readTaggedData(1, tlv, new byte[] {(byte) 0xDF, 0x22});
            fail();
        } catch (ENinshoCardException e) {
            assertEquals(ENinshoCardExceptionType.CARD_FACE_CERTERROR.getErrorCode(), e.getErrorCode());
        }
    }

    @Test
    public void pinStatusWordsMapToRetryCountsLockAndError() {
        // A response with a data byte ahead of 90 00 counts as success, while 63 C2 on its own
        // does not.
        assertTrue(CardUtil.isSuccess(new byte[] {0x01, (byte) 0x90, 0x00}));
        assertFalse(CardUtil.isSuccess(new byte[] {0x63, (byte) 0xC2}));
        // 63 C2 maps to the PWINCORRECT2 type, 69 84 to LOCKED and 63 C0 to LOCK.
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT2.getErrorCode(), faceAppError(0x63, 0xC2).getErrorCode());
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_LOCKED.getErrorCode(), faceAppError(0x69, 0x84).getErrorCode());
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_LOCK.getErrorCode(), faceAppError(0x63, 0xC0).getErrorCode());
        ENinshoCardException other = faceAppError(0x6A, 0x82);
        // Any other word, here 6A 82, becomes PWERROR with a detail built from both bytes as
        // signed values: 0x6A is 106 and 0x82 as a byte is -126, giving SW1106SW2-126.
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_PWERROR.getErrorCode(), other.getErrorCode());
        assertEquals("SW1106SW2-126", other.getDetail());

        // checkStatus returns normally on 90 00.
        CardUtil.checkStatus(new byte[] {(byte) 0x90, 0x00}, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
        try {
            CardUtil.checkStatus(new byte[] {0x6A, (byte) 0x82}, ENinshoCardExceptionType.CARD_JPKI_AIDERROR);
            fail();
        } catch (ENinshoCardException e) {
            assertEquals(ENinshoCardExceptionType.CARD_JPKI_AIDERROR.getErrorCode(), e.getErrorCode());
            // On failure it throws the type passed in, with status code 99 rather than the status
            // word.
            assertEquals("99", e.getStatusCode());
        }
    }

    @Test
    public void jisCodesDecodeAndUnknownCodesAreRejected() {
        // Each character takes two bytes, so the four bytes 30 21 24 22 decode to the two
        // characters shown.
        assertEquals("亜あ", CardDataUtil.decodeCodes(new byte[] {0x30, 0x21, 0x24, 0x22}));
        try {
            // An unmapped pair such as 7F 7F throws a RuntimeException instead of yielding a
            // replacement character.
            CardDataUtil.decodeCodes(new byte[] {0x7F, 0x7F});
            fail();
        } catch (RuntimeException expected) {
        }
        // toHexString writes uppercase digits, and toBytesFromHexString accepts lowercase.
        assertEquals("0AFF", CardDataUtil.toHexString(new byte[] {0x0A, (byte) 0xFF}));
        assertArrayEquals(new byte[] {0x0A, (byte) 0xFF}, CardDataUtil.toBytesFromHexString("0aff"));
        // A one-byte input yields 51 bytes, more than the 32 of a bare SHA-256 digest.
        assertEquals(51, CardDataUtil.sha256WithPrefix(new byte[] {1}).length);
    }

    @Test
    public void basicDataComesFromTheCertificatesAlternativeNames() throws Exception {
        // A throwaway 1024-bit RSA pair only signs the test certificate.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        ASN1EncodableVector names = new ASN1EncodableVector();
        String[] values = {"山田太郎", "", "1", "H01.02.03", "東京都千代田区", ""};
        // Builds six otherName entries whose OID ends in 1 to 6, each holding values[code - 1] as
        // an explicitly tagged UTF-8 string; entries 2 and 6 are empty.
        for (int code = 1; code <= 6; code++) {
            ASN1EncodableVector otherName = new ASN1EncodableVector();
            otherName.add(new ASN1ObjectIdentifier("1.2.392.200149.8.5.5." + code));
            otherName.add(new DERTaggedObject(true, 0, new DERUTF8String(values[code - 1])));
            names.add(new GeneralName(GeneralName.otherName, new DERSequence(otherName)));
        }
        X500Name subject = new X500Name("CN=test");
        // Self-signed: subject and issuer are the same name, and the serial is 1.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(subject, BigInteger.ONE,
                new Date(0L), new Date(4102444800000L), subject, keys.getPublic());
        // The names go in as a non-critical subject alternative name extension, which is where
        // parseBasicData looks for them.
        builder.addExtension(Extension.subjectAlternativeName, false, GeneralNames.getInstance(new DERSequence(names)));
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));

        // parseCertificate takes the DER bytes, and parseBasicData yields the name, gender, birth
        // date and address from entries 1, 3, 4 and 5.
        BasicDataDto dto = CardDataUtil.parseBasicData(CardDataUtil.parseCertificate(cert.getEncoded()));
        assertEquals("山田太郎", dto.getName());
        assertEquals("1", dto.getGender());
        assertEquals("H01.02.03", dto.getDateOfBirth());
        assertEquals("東京都千代田区", dto.getAddress());
    }

    /**
     * Runs checkFaceAppStatus on the two status bytes and returns the exception it throws; a word
     * that passes fails the test with an AssertionError.
     */
    private static ENinshoCardException faceAppError(int sw1, int sw2) {
        try {
            CardUtil.checkFaceAppStatus(new byte[] {(byte) sw1, (byte) sw2});
        } catch (ENinshoCardException e) {
            return e;
        }
        throw new AssertionError("no exception");
    }
}
