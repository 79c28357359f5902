/*
 * Drives the public calls of NinshoAgentClient without a real card. FakeCardIsoDepShadow replaces
 * the IsoDep connection with the FakeIsoDepCard held in its static field. A mock Tag, built by
 * reflection, goes into a tech-discovered intent the way the system would deliver it. The tests
 * check which error each call reports: a card whose JPKI select fails, a face-data PIN in the
 * wrong format, a face read with no open session, and a signing result that comes back cancelled
 * with no data.
 */
package jp.co.pelvaza.en.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import app.nfc.card.FakeCardIsoDepShadow;

import idverify.card.FakeIsoDepCard;

import jp.co.pelvaza.en.ap.card.exception.ENinshoCardException;
import jp.co.pelvaza.en.ap.card.exception.ENinshoCardExceptionType;
import jp.co.pelvaza.en.ap.error.ENinshoActivityException;
import jp.co.pelvaza.en.ap.error.ENinshoActivityExceptionType;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApExceptionType;
import jp.co.pelvaza.en.ap.model.ENinshoCardInfoType;
import jp.co.pelvaza.en.ap.model.KihonYonJoho;
import jp.co.pelvaza.en.ap.mynapointerface.SetSpCertShomeishoInfoResultArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The e-Ninsho agent's public calls: reading the PIN retry count from the card the system hands
 * over, and the PIN and session rules before the face data is read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = FakeCardIsoDepShadow.class)
public class NinshoAgentClientTest {

    @Test
    public void aCardWithoutTheJpkiApplicationIsReportedByTheAgent() throws Exception {
        FakeIsoDepCard card = new FakeIsoDepCard("1234", 3);
        // the JPKI AID select answers 6A 82 (no such application)
        card.expect(new byte[0], new byte[] {0x6A, (byte) 0x82});
        // The shadow reads the card from a static field, so each test must set its own card before
        // the client connects.
        FakeCardIsoDepShadow.card = card;
        try {
            // readCardVersion must throw here; reaching fail() would mean the 6A 82 answer went
            // unreported.
            NinshoAgentClient.newInstance().readCardVersion(nfcIntent(), ENinshoCardInfoType.JPKI_SIGN_PIN_REMAIN);
            fail();
        } catch (ENinshoCardException e) {
            assertEquals(ENinshoCardExceptionType.CARD_JPKI_AIDERROR.getErrorCode(), e.getErrorCode());
        }
    }

    @Test
    public void theFacePinIsCheckedBeforeTheSessionAndTheCard() {
        NinshoAgentClient client = NinshoAgentClient.newInstance();
        // A three-digit PIN gives AW030003 and a four-character PIN containing a letter gives
        // AW030004, so each format fault has its own code. Only the all-digit "1234" gets as far
        // as the session check, which gives AE030001.
        assertEquals(ENinshoAgentApExceptionType.AW030003.name(), faceReadError(client, "123"));
        assertEquals(ENinshoAgentApExceptionType.AW030004.name(), faceReadError(client, "12a4"));
        // no session was opened with connectToServer
        assertEquals(ENinshoAgentApExceptionType.AE030001.name(), faceReadError(client, "1234"));
    }

    @Test
    public void aCancelledSigningWithoutResultDataIsReportedAsAnError() {
        // A one-slot array lets the anonymous callback pass its result out, since an inner class
        // may only capture effectively final locals.
        String[] error = new String[1];
        // The call is made with request code 1, RESULT_CANCELED and null data. With no result
        // intent, the agent must call onError, not onComplete.
        NinshoAgentClient.newInstance().onSetSpCertShomeishoInfoResult(1, Activity.RESULT_CANCELED, null,
                new SetSpCertShomeishoInfoResultArgs() {
                    @Override public void onComplete(KihonYonJoho info) { error[0] = "complete"; }
                    @Override public void onError(ENinshoActivityException e) { error[0] = e.getErrorCode(); }
                });
        // This is checked straight after the call, which shows the callback runs synchronously
        // inside onSetSpCertShomeishoInfoResult.
        assertEquals(ENinshoActivityExceptionType.MYNAPO_RECEIVEINTENTERROR.getErrorCode(), error[0]);
    }

    /**
     * Returns the error code of the ENinshoAgentApException that readFaceInfo throws. The intent
     * carries no tag, so every case here must fail before the card is used.
     */
    private static String faceReadError(NinshoAgentClient client, String pin) {
        try {
            client.readFaceInfo(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED), pin);
        } catch (ENinshoAgentApException e) {
            return e.getErrorCode();
        }
        // Reaching this line means readFaceInfo returned normally, which no case in the calling
        // test expects.
        throw new AssertionError("the read went on");
    }

    private static Intent nfcIntent() throws Exception {
        // Tag.createMockTag is a hidden Android method, so it is called reflectively. It gets id
        // 01 02 03 04, a single technology 3 (ISO_DEP in TagTechnology) with empty extras, and
        // service handle 0.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[] {1, 2, 3, 4}, new int[] {3}, new Bundle[] {new Bundle()}, 0L);
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        return intent;
    }
}
