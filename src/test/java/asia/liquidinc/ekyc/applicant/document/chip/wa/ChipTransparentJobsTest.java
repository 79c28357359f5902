/*
 * Robolectric tests for ChipIdentificationTransparentActivity, started with non-interactive
 * parameters that carry the signer PIN "123456" and base64 target data. The main test scripts a
 * FakeIsoDepCard with expect(command, response) pairs, signs locally with a new RSA key, and
 * embeds a self-signed certificate holding a birth date. It then taps a mock tag, runs the
 * presenter's handler thread and the main looper, and checks both the session's ReadRequest and
 * the signature in it. The other tests cover the sheet's close button and a device without NFC,
 * and both end with CANCEL.
 */
package asia.liquidinc.ekyc.applicant.document.chip.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Base64;

import app.nfc.apdu.ApduUtil;
import app.nfc.apdu.DigestInfoCommand;
import app.nfc.apdu.MyNumberCardUtil;
import app.nfc.card.FakeCardIsoDepShadow;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.IdentifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.HandlerThreadExecutor2;
import asia.liquidinc.ekyc.repackage.IdentifyIdRequestMapper;
import asia.liquidinc.ekyc.repackage.ReadRequest;
import asia.liquidinc.ekyc.repackage.ReadStatus;
import asia.liquidinc.ekyc.repackage.TransparentFragment;

import idverify.card.FakeIsoDepCard;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import jp.co.ixvano.mydocomo.StartSupport;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Job 54 (non-interactive form): the transparent signing screen, started with the SDK's request arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeCardIsoDepShadow.class)
public class ChipTransparentJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(context);
        app.prefs.AppPreferences.instance = null;
        // "token-1" must match the token inside the to-be-signed JSON below, because the card
        // answers only the exact signing command it was scripted with.
        LiquidSdk.getInstance(context).startVerify("http://localhost/", "api-key", "C-1", "token-1");
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    private Intent request() {
        IdentifyIdChipNonInteractiveParameters parameters = new IdentifyIdChipNonInteractiveParameters.Builder("123456")
                .setBase64TargetData("dGFyZ2V0").build();
        return new Intent(context, ChipIdentificationTransparentActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                IdentifyIdRequestMapper.fromNonInteractiveChipParameters(parameters).toBundle());
    }

    private void nfcOn() {
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
    }

    private static TransparentFragment screen(ChipIdentificationTransparentActivity activity) {
        return (TransparentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_root_layout);
    }

    /**
     * The touched card is read with the request's signer PIN: select, VERIFY, the certificate file,
     * then the signature over the request's target data and the session token; the certificate
     * carries the holder's birth date that ChipReadController.buildResult checks.
     */
    @Test
    public void aTouchedCardIsReadWithTheRequestsPin() throws Exception {
        nfcOn();
        // The ISO 7816 success status word, used as the answer to every scripted command.
        byte[] ok = {(byte) 0x90, 0x00};
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        byte[] cert = certificate(keys);
        FakeIsoDepCard card = new FakeIsoDepCard("123456", 3);
        FakeCardIsoDepShadow.card = card;
        // Each expect queues one command and its answer, in order, so the screen has to send the
        // commands in exactly this sequence.
        card.expect(MyNumberCardUtil.APPLICATION_ID, ok).expect(MyNumberCardUtil.MYNUMBERCARD_SIGNER_PIN_IDX, ok)
                .expect(MyNumberCardUtil.DATA_FILE_ID, ok)
                .expect(new byte[] {0x00, (byte) 0xB0, 0, 0, 0}, concat(cert, ok))
                .expect(new byte[] {0x00, (byte) 0xB0, (byte) (cert.length >> 8), (byte) cert.length, 0}, ok)
                .expect(ApduUtil.INIT_COMMAND, ok);
        // Must equal byte for byte the JSON the screen builds from the target data and the session
        // token.
        byte[] tbs = "{\"data\":\"dGFyZ2V0\",\"token\":\"token-1\"}".getBytes();
        // Signing the SHA-256 DigestInfo with NONEwithRSA gives the same bytes as SHA256withRSA
        // over tbs, which is why the check further down verifies with SHA256withRSA.
        byte[] digestInfo = new DigestInfoCommand("SHA-256", tbs).toBytes();
        Signature signer = Signature.getInstance("NONEwithRSA");
        signer.initSign(keys.getPrivate());
        signer.update(digestInfo);
        byte[] signature = signer.sign();
        // The signing command is the header, one length byte, the DigestInfo and a trailing zero
        // byte; the length is cast to a single byte, so it must stay below 256.
        card.expect(concat(concat(ApduUtil.DATA_COMMAND_HEADER, new byte[] {(byte) digestInfo.length}), concat(digestInfo, new byte[1])),
                concat(signature, ok));

        ActivityController<ChipIdentificationTransparentActivity> controller =
                Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, request()).setup();
        ShadowLooper.idleMainLooper();
        TransparentFragment screen = screen(controller.get());
        // Before any touch the bottom sheet is already shown and in the READY state.
        assertTrue(screen.bottomSheet.isShown());
        assertEquals(ReadStatus.READY, screen.bottomSheet.viewState);

        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        controller.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        shadowOf(((HandlerThreadExecutor2) screen.presenter.scheduler).handlerThread.getLooper()).idle();
        ShadowLooper.idleMainLooper();
        // Nothing is left pending, so every scripted exchange was consumed.
        assertEquals(0, card.pending());
        // The tries are still 3 because the request's PIN matches the card's.
        assertEquals(3, card.triesLeft());
        // The session keeps the read (basic method 1, the signed request data and the card's signature)
        // and the sheet goes away; the screen stays open.
        shadowOf(((HandlerThreadExecutor2) screen.presenter.scheduler).handlerThread.getLooper()).idle();
        // Advancing the clock by one second runs delayed main-thread work, such as hiding the
        // sheet, which an idle with no time passing would not reach.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ReadRequest read = (ReadRequest) screen.presenter.session.result;
        assertEquals(1, read.first);
        // Flag 2 is NO_WRAP, so the expected string has no line breaks.
        assertEquals(Base64.encodeToString(tbs, 2), read.second);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(Base64.decode(read.second, 0));
        // The fifth field is the card's signature, which must verify against the signed request
        // data in the second field.
        assertTrue(verifier.verify(Base64.decode(read.fifth, 0)));
        assertFalse(screen.bottomSheet.isShown());
        assertFalse(controller.get().isFinishing());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf pads a with zero bytes up to the combined length, and arraycopy then fills that
        // tail with b; for example, {0x90} and {0x00} give {0x90, 0x00}.
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] certificate(KeyPair keys) throws Exception {
        // Subject and issuer are the same name, so the certificate is self-signed with the key
        // whose private half also signs on the card.
        X500Name name = new X500Name("CN=signer");
        // The holder's birth date: item 4 of the basic data in the alternative names.
        GeneralName birthDate = new GeneralName(GeneralName.otherName, new DERSequence(new ASN1Encodable[] {
                new ASN1ObjectIdentifier("1.2.392.200149.8.5.5.4"), new DERTaggedObject(true, 0, new DERUTF8String("19800101"))}));
        // Serial number 1; the subject alternative name extension is added as non-critical and
        // carries only the birth-date entry.
        return new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(0L), new Date(4102444800000L), name, keys.getPublic())
                .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(birthDate))
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded();
    }

    @Test
    public void theSheetsCloseButtonEndsWithCancel() {
        nfcOn();
        ChipIdentificationTransparentActivity activity = Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, request()).setup().get();
        ShadowLooper.idleMainLooper();
        // The close button is looked up inside the sheet's own view.
        screen(activity).bottomSheet.findViewById(R.id.liq_chip_reading_close).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
        // Closing leaves the sheet in the FAILURE state, even though the result code is CANCEL.
        assertEquals(ReadStatus.FAILURE, screen(activity).bottomSheet.viewState);
    }

    @Test
    public void withoutNfcTheTransparentScreenEndsWithCancel() {
        // Without nfcOn() the screen finishes during setup.
        ChipIdentificationTransparentActivity activity = Robolectric.buildActivity(ChipIdentificationTransparentActivity.class, request()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }
}
