/*
 * Runs NfcCardReader against a FakeIsoDepCard through FakeCardIsoDepShadow, with a mock IsoDep tag
 * delivered in a tech-discovered intent. Before each read, readWithPin queues OK answers for the
 * application-ID and signer-PIN-index commands, puts the PIN in reader.pins, and returns the
 * statusCode from readBasic. The test repeats wrong reads until the PIN is blocked, then checks
 * that the reader keeps or drops its intent at each step.
 */
package nfccard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.util.Base64;

import app.nfc.apdu.MyNumberCardUtil;
import app.nfc.card.FakeCardIsoDepShadow;

import idverify.card.FakeIsoDepCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pin.PinType;

/**
 * Reading the signing certificate of a My Number card: a wrong signer PIN reports the tries left
 * and keeps the card touch for the next try; the try that blocks the PIN drops it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = FakeCardIsoDepShadow.class)
public class NfcCardReaderTest {
    /**
     * Status word 90 00, the ISO 7816 answer for success.
     */
    private static final byte[] OK = {(byte) 0x90, 0x00};

    @Test
    public void aWrongSignerPinCountsDownAndKeepsTheTouch() throws Exception {
        FakeIsoDepCard card = new FakeIsoDepCard("ABC123", 3);
        FakeCardIsoDepShadow.card = card;
        NfcCardReader reader = new NfcCardReader(Robolectric.buildActivity(Activity.class).get());
        reader.setIntent(nfcIntent());

        // After the first wrong PIN the code is 13302 and after the second it is 13301, so the
        // last digit follows the tries left: 2, then 1.
        assertEquals(13302, readWithPin(reader, card, "WRONG1"));
        // The intent is kept after a wrong PIN, so the next read can use the same touch.
        assertNotNull(reader.intent);
        // The wrong PIN is removed from pins after the failed read.
        assertNull(reader.pins.get(PinType.MYNUMBERCARD_SIGNER_PIN));
        assertEquals(13301, readWithPin(reader, card, "WRONG1"));
        // the last try blocks the PIN, and the touch is dropped
        assertEquals(13200, readWithPin(reader, card, "WRONG1"));
        assertNull(reader.intent);
        // Once the intent is dropped, a new intent has to be set before any further read.
        reader.setIntent(nfcIntent());
        // With the PIN blocked, even "ABC123" gets 13400, a code different from the wrong-PIN
        // ones.
        assertEquals(13400, readWithPin(reader, card, "ABC123"));
    }

    private static int readWithPin(NfcCardReader reader, FakeIsoDepCard card, String pin) {
        card.expect(MyNumberCardUtil.APPLICATION_ID, OK).expect(MyNumberCardUtil.MYNUMBERCARD_SIGNER_PIN_IDX, OK);
        reader.pins.put(PinType.MYNUMBERCARD_SIGNER_PIN, pin);
        // readBasic takes Base64 text. The bytes 01 02 03 encode as AQID, followed by a line break
        // because of the DEFAULT flags.
        return reader.readBasic(Base64.encodeToString(new byte[] {1, 2, 3}, Base64.DEFAULT)).statusCode;
    }

    private static Intent nfcIntent() throws Exception {
        // Builds the same reflective mock tag as in NinshoAgentClientTest: id 01 02 03 04 and the
        // single technology ISO_DEP (3).
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        return intent;
    }
}
