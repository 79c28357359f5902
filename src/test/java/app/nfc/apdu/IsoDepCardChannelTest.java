/*
 * Checks that IsoDepCardChannel.readTlv returns a whole TLV whose length uses the one-byte long
 * form (81 followed by one length byte). FakeCardIsoDepShadow routes IsoDep traffic to a
 * FakeIsoDepCard primed with two answers: 90 00 for the DATA_FILE_ID select, and the 203-byte TLV
 * plus 90 00 for a READ BINARY at offset 0. The Tag comes from the hidden createMockTag, called by
 * reflection, and offers technology 3, which is ISO-DEP, so IsoDep.get accepts it.
 */
package app.nfc.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import app.nfc.card.FakeCardIsoDepShadow;

import idverify.card.FakeIsoDepCard;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import result.ApduResult;

/** Reading a card file as one TLV (the signing certificate the JPKI signing reads). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FakeCardIsoDepShadow.class)
public class IsoDepCardChannelTest {
    private static final byte[] OK = {(byte) 0x90, 0x00};

    @Test
    public void aValueOf200BytesWithItsOneByteLongFormLengthIsReadWhole() throws Exception {
        // 30 81 C8: a sequence whose length, 200, is given in one byte after 81
        byte[] tlv = new byte[3 + 200];
        tlv[0] = 0x30;
        tlv[1] = (byte) 0x81;
        tlv[2] = (byte) 200;
        // The 200 value bytes are filled with 0x55. The expected data is the whole tlv array,
        // header included.
        Arrays.fill(tlv, 3, tlv.length, (byte) 0x55);
        // copyOf appends two zero bytes, and setting the first to 0x90 leaves 90 00 as the status
        // word after the TLV.
        byte[] answer = Arrays.copyOf(tlv, tlv.length + 2);
        answer[tlv.length] = (byte) 0x90;
        FakeIsoDepCard card = new FakeIsoDepCard("1234", 3);
        FakeCardIsoDepShadow.card = card;
        // The read APDU ends in Le 00, which in a short APDU asks for up to 256 bytes, enough for
        // all 203 bytes in one response.
        card.expect(MyNumberCardUtil.DATA_FILE_ID, OK).expect(new byte[] {0x00, (byte) 0xB0, 0, 0, 0}, answer);
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);

        ApduResult read = new IsoDepCardChannel(IsoDep.get(tag)).readTlv(MyNumberCardUtil.DATA_FILE_ID);

        // A status of 0 and the data identical to tlv, without the status word, mean the whole TLV
        // was returned.
        assertEquals(0, read.status);
        assertArrayEquals(tlv, (byte[]) read.data);
    }
}
