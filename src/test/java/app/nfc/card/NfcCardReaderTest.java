/*
 * Drives NfcCardReader.readFaceAppData with an ACTION_TECH_DISCOVERED intent carrying a Tag from
 * createMockTag. FakeCardIsoDepShadow passes each APDU to a FakeIsoDepCard built with PIN "1234"
 * and 3 tries. Each read is primed with answers to the steps before the PIN, and failures come
 * back as ENinshoCardException error codes. The tests cover the try counter running down until the
 * card locks, a mismatched token that stops the read before any PIN is sent, and an intent that is
 * not an NFC discovery.
 */
package app.nfc.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import idverify.card.FakeIsoDepCard;

import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardExceptionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reading the card face application from the NFC intent the system delivers: the token check and
 * the PIN verification with the card's retry counter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FakeCardIsoDepShadow.class)
public class NfcCardReaderTest {
    private static final byte[] OK = {(byte) 0x90, 0x00};
    // the token file: tag DF 31 at offset 5 and the value 6 at offset 8, then 90 00
    private static final byte[] TOKEN = {0, 0, 0, 0, 0, (byte) 0xDF, 0x31, 1, 6, 0, 0, 0, (byte) 0x90, 0x00};

    @Test
    public void wrongPinsCountDownThenTheCardLocks() throws Exception {
        // The card starts with PIN "1234" and 3 tries.
        FakeIsoDepCard card = new FakeIsoDepCard("1234", 3);
        FakeCardIsoDepShadow.card = card;
        NfcCardReader reader = new NfcCardReader();

        // Worked count: 3 tries minus one wrong PIN leaves 2 (PWINCORRECT2), then 1
        // (PWINCORRECT1), then 0 (LOCK). The fourth read uses the right PIN and still gets LOCKED,
        // because the counter is spent.
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT2.getErrorCode(), readWithPin(reader, card, "9999"));
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_PWINCORRECT1.getErrorCode(), readWithPin(reader, card, "9999"));
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_LOCK.getErrorCode(), readWithPin(reader, card, "9999"));
        assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_LOCKED.getErrorCode(), readWithPin(reader, card, "1234"));
    }

    @Test
    public void aCardWithoutTheFaceTokenIsRejectedBeforeThePin() throws Exception {
        FakeIsoDepCard card = new FakeIsoDepCard("1234", 3);
        FakeCardIsoDepShadow.card = card;
        byte[] otherToken = TOKEN.clone();
        // Changing the value at offset 8 from 6 to 7 makes the token differ from the one the
        // reader accepts.
        otherToken[8] = 7;
        // Only three answers are primed, for the AID select, the token file select and the token
        // read, so the read must stop at the token check.
        card.expect(new byte[0], OK).expect(new byte[0], OK).expect(new byte[0], otherToken);
        try {
            new NfcCardReader().readFaceAppData(nfcIntent(), "1234");
            fail();
        } catch (ENinshoCardException e) {
            assertEquals(ENinshoCardExceptionType.CARD_FACEAPP_TOKENERROR.getErrorCode(), e.getErrorCode());
        }
        // A count still at 3 shows that no PIN verification reached the card.
        assertEquals(3, card.triesLeft());
    }

    @Test
    public void anIntentThatIsNoNfcDiscoveryIsRefused() {
        try {
            // An ACTION_VIEW intent with no tag is refused before any card exchange.
            new NfcCardReader().readFaceAppData(new Intent(Intent.ACTION_VIEW), "1234");
            fail();
        } catch (ENinshoCardException e) {
            assertEquals(ENinshoCardExceptionType.CARD_NFC_NOTNFCACTION.getErrorCode(), e.getErrorCode());
        }
    }

    /**
     * Returns the error code of the ENinshoCardException that ends the read. Four answers are
     * primed for each call, and the card keeps its try count between calls on the same
     * FakeIsoDepCard.
     */
    private static int readWithPin(NfcCardReader reader, FakeIsoDepCard card, String pin) throws Exception {
        // AID select, token file select, token read, PIN file select
        card.expect(new byte[0], OK).expect(new byte[0], OK).expect(new byte[0], TOKEN).expect(new byte[0], OK);
        try {
            reader.readFaceAppData(nfcIntent(), pin);
        } catch (ENinshoCardException e) {
            return e.getErrorCode();
        }
        // Every caller expects a refusal, so a read that returns normally fails the test.
        throw new AssertionError("the read went on past the PIN");
    }

    /**
     * Builds the intent shape the reader accepts: the discovery action with the tag in EXTRA_TAG.
     * The tag has id 1 2 3 4 and offers technology 3, ISO-DEP.
     */
    static Intent nfcIntent() throws Exception {
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        return intent;
    }
}
