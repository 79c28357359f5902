/*
 * Starts ChipVerificationTransparentActivity directly, with a bundle built from non-interactive
 * parameters (card info PIN "1234", Gregorian birth year), and inspects the ChipReadingFragment
 * placed in its fragment container. Without the NFC feature the activity finishes with
 * ChipResult.CANCEL. With NFC present and enabled, the bottom sheet shows READY while the reader
 * polls, and its close button cancels. A tag passed to the fragment's accept is read through
 * FakeCardIsoDepShadow, and the activity ends with ChipResult.OK. setUp and tearDown run the
 * StartSupport setup and WorkManager reset around each test.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import app.nfc.apdu.MyNumberCardUtil;
import app.nfc.card.FakeCardIsoDepShadow;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.BirthYearCalendarType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardPassword;
import asia.liquidinc.ekyc.applicant.external.VerifyIdChipNonInteractiveParameters;
import asia.liquidinc.ekyc.repackage.ChipReadingFragment;
import asia.liquidinc.ekyc.repackage.CardResponse;
import asia.liquidinc.ekyc.repackage.ChipResult;
import asia.liquidinc.ekyc.repackage.ReadStatus;
import asia.liquidinc.ekyc.repackage.VerifyIdChipRequestFactory;

import idverify.card.FakeIsoDepCard;

import jp.co.ixvano.mydocomo.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

/** Job 53 (non-interactive form): the transparent chip screen (ChipVerificationTransparentActivity) and its reading sheet (ChipReadingFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeCardIsoDepShadow.class)
public class ChipReadingSheetJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StartSupport.firebase(context);
        // Clears the static instance so no preferences object left from another test is reused.
        app.prefs.AppPreferences.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.resetWorkManager();
    }

    /**
     * Set by start() and read by the tests for isFinishing and the result code.
     */
    private ChipVerificationTransparentActivity activity;

    private ChipReadingFragment startWithNfc() {
        // All three switches must be on for the NFC path: the package feature, the hardware flag
        // and the enabled adapter.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        return start();
    }

    /** The screen with the SDK's non-interactive request arguments (PIN "1234"); nothing in the app starts it. */
    private ChipReadingFragment start() {
        VerifyIdChipNonInteractiveParameters parameters = new VerifyIdChipNonInteractiveParameters.Builder(
                new MyNumberCardPassword("1234", BirthYearCalendarType.GREGORIAN)).build();
        Intent intent = new Intent(context, ChipVerificationTransparentActivity.class).putExtra(LiquidSdk.EXTRA_FUNCTION_ARGUMENTS,
                VerifyIdChipRequestFactory.fromNonInteractive(parameters).toBundle());
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs queued work such as the fragment transaction, so findFragmentById can find the
        // fragment.
        activity = Robolectric.buildActivity(ChipVerificationTransparentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (ChipReadingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.liquid_fragment_container);
    }

    @Test
    public void withoutNfcTheScreenEndsWithCancel() {
        // None of the NFC switches are set here, so the screen ends with CANCEL during setup.
        start();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }

    @Test
    public void withNfcTheSheetWaitsForTheCardAndItsCloseButtonCancels() {
        ChipReadingFragment screen = startWithNfc();
        assertTrue(screen.bottomSheet.visible);
        assertEquals(ReadStatus.READY, screen.bottomSheet.viewState);
        assertTrue(screen.reader.polling);

        screen.bottomSheet.findViewById(R.id.liq_chip_reading_close).performClick();
        // The click's effects are queued on the main looper, and idling runs them before the
        // finish and result code are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.CANCEL.resultCode, shadowOf(activity).getResultCode());
    }

    /**
     * A touched card is read with the request's card info PIN (select, VERIFY, the basic-items file);
     * the parsed read is the flow's result and the screen ends with OK.
     */
    @Test
    public void aTouchedCardIsReadWithTheRequestsPinAndEndsWithOk() throws Exception {
        byte[] ok = {(byte) 0x90, 0x00};
        // Worked size: DF 22 04 NAME is 7 bytes, ADDR is 7, 19800102 is 3 + 8 = 11 and "1" is 4,
        // so fields is 29 bytes.
        byte[] fields = concat(item(0x22, "NAME"), concat(item(0x23, "ADDR"), concat(item(0x24, "19800102"), item(0x25, "1"))));
        // FF 20 is followed by one length byte (29 here), the short form, which holds only while
        // fields stays under 128 bytes. items is then 32 bytes.
        byte[] items = concat(new byte[] {(byte) 0xFF, 0x20, (byte) fields.length}, fields);
        FakeIsoDepCard card = new FakeIsoDepCard("1234", 3);
        FakeCardIsoDepShadow.card = card;
        // Four answers are primed: the card info application select, the PIN index, the basic file
        // select, and a READ BINARY at offset 0 answered with the 32 item bytes plus 90 00.
        card.expect(MyNumberCardUtil.CARD_INFO_APPLICATION_ID, ok).expect(MyNumberCardUtil.CARD_INFO_PIN_IDX, ok)
                .expect(MyNumberCardUtil.CARD_INFO_BASIC_FILE_ID, ok).expect(new byte[] {0x00, (byte) 0xB0, 0, 0, 0}, concat(items, ok));
        ChipReadingFragment screen = startWithNfc();
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        Intent touch = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // The read completes away from the test thread, so the loop polls cardData for up to 100 ×
        // 20 ms = 2 s and then idles the main looper for the work queued meanwhile.
        screen.accept(touch);
        for (int i = 0; i < 100 && screen.presenter.flow.cardData == null; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertEquals(0, card.pending());
        // The items stay out of the response unless the reader's basic-info flag is set (open point, ChipReaderFactory).
        assertTrue(screen.presenter.flow.cardData instanceof CardResponse);
        assertTrue(activity.isFinishing());
        assertEquals(ChipResult.OK.resultCode, shadowOf(activity).getResultCode());
    }

    private static byte[] item(int tag, String value) {
        // getBytes can use one byte per character only because these values are ASCII, so
        // value.length() is also the byte count written as the item's length.
        return concat(new byte[] {(byte) 0xDF, (byte) tag, (byte) value.length()}, value.getBytes());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // copyOf gives an array of the combined length with a's bytes first, and arraycopy fills
        // the rest with b.
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
