/*
 * Runs one NFC read of a card's print information and turns the outcome into either a parsed
 * response or an error event for the listener. prepare performs the read with a PIN from the
 * reader's store when one is kept there. process and toEvent interpret the returned CardRequest.
 * onSucceeded and onFailed hand results to the Dispatcher.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.HashMap;
import java.util.Map;

import app.nfc.apdu.CardResultCodes;
import app.nfc.apdu.MyNumberCardUtil;
import nfccard.CardRequest;
import nfccard.NfcCardReader;
import pin.PinType;

public final class CardReadTask implements Processor {
    public final NfcChipReader taskOwner;
    public final Dispatcher listener;

    public CardReadTask(NfcChipReader session, Dispatcher listener) {
        this.taskOwner = session;
        this.listener = listener;
    }

    @Override
    public final Object prepare() {
        NfcCardReader reader = this.taskOwner.pinStore;
        HashMap pins = reader.pins;
        CardRequest request;
        try {
            PinType key = PinType.MYNUMBERCARD_CARDPRINTINFO_PIN;
            // When no print-info PIN is stored, the read is attempted with null in its place.
            if (pins.get(key) == null) {
                request = MyNumberCardUtil.readCardInfo(reader.intent, reader.timeout, reader.connectTimeout, reader.readTimeout, null);
            } else {
                request = MyNumberCardUtil.readCardInfo(reader.intent, reader.timeout, reader.connectTimeout, reader.readTimeout, (String) pins.get(key));
            }
            int status = request.status;
            // Stored PINs are cleared only when a non-zero status is flagged as a card error.
            // Status 0, or a non-zero status that isCardError rejects, only resets the reader.
            if (status == 0 || !NfcCardReader.isCardError(status)) {
                reader.reset();
            } else {
                reader.clearPins();
            }
        } catch (Exception e) {
            e.toString();
            // Any exception still resets the reader and is replaced by a CardRequest with status
            // 99999 and no data, so prepare always returns a request and never throws.
            reader.reset();
            StringBuilder sb = new StringBuilder();
            // reading the static field makes sure the class is initialised
            Map codes = CardResultCodes.codes;
            MyNumberCardUtil.appendHeader(sb);
            sb.append(MyNumberCardUtil.describeException(e, e.toString()));
            request = new CardRequest(99999, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        }
        return request;
    }

    @Override
    public final void onFailed(ResultEvent event) {
        this.listener.onError(event);
    }

    @Override
    public final Object process(Object rawResult) throws ChipDataException, CardReadException {
        CardRequest cardRequest = (CardRequest) rawResult;
        NfcChipReader session = this.taskOwner;
        // The result depends on both the raw request and the session's nfcAllowed flag;
        // ChipDataException and CardReadException from the parser propagate to the caller.
        return session.resultParser.parse(cardRequest, session.nfcAllowed);
    }

    @Override
    public final ResultEvent toEvent(Object rawResult) {
        // The error event comes from the status code combined with the session's pending request.
        return ChipErrors.fromStatus(((CardRequest) rawResult).status, this.taskOwner.pendingRequest);
    }

    @Override
    public final void onSucceeded(Object result) {
        CardResponse response = (CardResponse) result;
        this.listener.onSuccess(response);
    }
}
