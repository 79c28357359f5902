/*
 * A Robolectric shadow replaces IsoDep.transceive so that every APDU, from any IsoDep instance,
 * goes to the FakeIsoDepCard each test stores in the static card field.
 */
package app.nfc.card;

import android.nfc.tech.IsoDep;

import idverify.card.FakeIsoDepCard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/** Routes IsoDep.transceive to the stand-in card the test puts in. */
@Implements(IsoDep.class)
public class FakeCardIsoDepShadow extends ShadowIsoDep {
    public static FakeIsoDepCard card;

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) {
        return card.transceive(data);
    }
}
