package app.nfc.apdu;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The My Number card reads whose results carry app.core2.CardData (MyNumberCardHandler's
 * card-face read, NfcCardReader.readExtended's authenticate); MyNumberCardUtil's other reads and
 * helpers stay there. Stand-in work of the card-reading library, kept beside MyNumberCardUtil.
 */
public final class MyNumberCardReader {
    private MyNumberCardReader() {
    }

    /**
     * SELECT commands of the five files an extended read returns (in the order of app.core2.CardData's
     * context, config, helper, state and holder: the date text, two blocks and the two halves
     * ChipReadController merges). Open point: not known from the app; a null entry is not read.
     */
    public static byte[][] extendedFileIds = new byte[5][];

    /**
     * Signs data (Base64) as sign does, then reads the card info input support application's
     * files after its PIN (myNumberPin) into an extended result.
     */
    public static nfccard.CardAuthResult authenticate(Intent intent, int timeout, int connectTimeout, int readTimeout, String signerPin, String myNumberPin, String data, String hashAlgorithm) throws IOException {
        byte[][] decoded = new byte[1][];
        Object connected = MyNumberCardUtil.connect(intent, timeout, signerPin, myNumberPin, data, hashAlgorithm, decoded);
        if (connected instanceof Integer) {
            return new nfccard.CardAuthResult((Integer) connected, null, null);
        }
        IsoDep isoDep = (IsoDep) connected;
        try {
            IsoDepCardChannel channel = new IsoDepCardChannel(isoDep);
            MyNumberCardUtil.SignerResult signer = MyNumberCardUtil.signWithSignerKey(channel, signerPin, decoded[0], hashAlgorithm);
            if (signer.status != 0) {
                return new nfccard.CardAuthResult(signer.status, null, null);
            }
            int status = channel.checkStatus(MyNumberCardUtil.CARD_INFO_APPLICATION_ID).status;
            if (status == 0) {
                status = channel.verifyPin(MyNumberCardUtil.CARD_INFO_PIN_IDX, myNumberPin).status;
            }
            if (status != 0) {
                return new nfccard.CardAuthResult(status, null, null);
            }
            byte[][] files = new byte[5][];
            for (int i = 0; i < 5; i++) {
                files[i] = MyNumberCardUtil.readOptional(channel, extendedFileIds[i]);
            }
            // The kind of this CardData is not read by anyone; 0 is no kind.
            app.core2.CardData extra = new app.core2.CardData(files[0], files[1], files[2], files[3], files[4], 0);
            return new nfccard.CardAuthResult(0, signer.cardData, extra);
        } catch (TagLostException e) {
            return new nfccard.CardAuthResult(13500, null, null);
        } finally {
            isoDep.close();
        }
    }

    /**
     * The card-face application a card-face read selects, its PIN EF, and its eleven files in the
     * order of CardRequest's raw fields (firstHead to secondBinary). Open point: not known from
     * the app; without the application nothing is read from it and a null file stays null.
     */
    public static byte[] cardFaceApplicationId;
    public static byte[] cardFacePinFileId;
    public static byte[][] cardFaceFileIds = new byte[11][];

    /**
     * Reads the card face (its application, after cardPrintInfoPin) and the card info input
     * support application (after myNumberPin: the four basic items, and the files of
     * extendedFileIds as the payload) of the card touched in intent. A failure gives its status
     * and message only. The tag has one timeout, so connectTimeout and readTimeout are not read.
     */
    public static nfccard.CardCommandParams readCard(Intent intent, int timeout, int connectTimeout, int readTimeout, String cardPrintInfoPin, String myNumberPin) throws IOException {
        int status = 0;
        if (intent == null) {
            status = 12001;
        } else if (cardPrintInfoPin == null || cardPrintInfoPin.isEmpty() || myNumberPin == null || myNumberPin.isEmpty()) {
            status = 12002;
        } else if (timeout <= 0) {
            status = 12004;
        }
        Tag tag = status != 0 ? null : intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
        if (status == 0 && isoDep == null) {
            status = 12001;
        }
        if (status == 0) {
            try {
                isoDep.connect();
            } catch (IOException e) {
                isoDep.close();
                status = 13100;
            }
        }
        if (status != 0) {
            return new nfccard.CardCommandParams(status, String.valueOf(CardResultCodes.messages.get(status)), null, null);
        }
        try {
            isoDep.setTimeout(timeout);
            IsoDepCardChannel channel = new IsoDepCardChannel(isoDep);
            byte[][] face = new byte[11][];
            if (cardFaceApplicationId != null) {
                status = channel.checkStatus(cardFaceApplicationId).status;
                if (status == 0 && cardFacePinFileId != null) {
                    status = channel.verifyPin(cardFacePinFileId, cardPrintInfoPin).status;
                }
                for (int i = 0; status == 0 && i < face.length; i++) {
                    face[i] = MyNumberCardUtil.readOptional(channel, cardFaceFileIds[i]);
                }
            }
            if (status == 0) {
                status = channel.checkStatus(MyNumberCardUtil.CARD_INFO_APPLICATION_ID).status;
            }
            if (status == 0) {
                status = channel.verifyPin(MyNumberCardUtil.CARD_INFO_PIN_IDX, myNumberPin).status;
            }
            if (status != 0) {
                return new nfccard.CardCommandParams(status, String.valueOf(CardResultCodes.messages.get(status)), null, null);
            }
            Map<Integer, byte[]> items = new HashMap<>();
            MyNumberCardUtil.collectItems(MyNumberCardUtil.readOptional(channel, MyNumberCardUtil.CARD_INFO_BASIC_FILE_ID), items);
            byte[][] files = new byte[5][];
            for (int i = 0; i < 5; i++) {
                files[i] = MyNumberCardUtil.readOptional(channel, extendedFileIds[i]);
            }
            nfccard.CardRequest request = new nfccard.CardRequest(0, face[0], face[1], face[2], face[3], face[4], face[5],
                    face[6], face[7], face[8], face[9], face[10],
                    items.get(0xDF22), items.get(0xDF24), items.get(0xDF23), items.get(0xDF25));
            // The kind of this CardData is not read by anyone; 0 is no kind.
            app.core2.CardData payload = new app.core2.CardData(files[0], files[1], files[2], files[3], files[4], 0);
            return new nfccard.CardCommandParams(0, String.valueOf(CardResultCodes.messages.get(0)), request, payload);
        } catch (TagLostException e) {
            return new nfccard.CardCommandParams(13500, String.valueOf(CardResultCodes.messages.get(13500)), null, null);
        } finally {
            isoDep.close();
        }
    }
}
