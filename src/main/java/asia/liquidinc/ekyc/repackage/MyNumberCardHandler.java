/*
 * Reads a My Number card over NFC for one verification step and turns the outcome into either a
 * CardResponse or a ResultEvent. prepare performs the read and wraps the reader's
 * CardCommandParams in a ChipDataHolder, but only for the state kind that maps to 2. Failures
 * during the read become result codes rather than exceptions. process and toEvent take that holder
 * back: process parses it into a CardResponse with encoded card fields, while toEvent maps its
 * code to an error event. On every read path the session's pinStore reader is either reset or has
 * its PINs cleared.
 */
package asia.liquidinc.ekyc.repackage;

import app.core2.CardData;
import app.nfc.apdu.CardResultCodes;
import app.nfc.apdu.InputValidator;
import app.nfc.apdu.MyNumberCardReader;
import app.nfc.apdu.MyNumberCardUtil;
import nfccard.NfcCardReader;
import pin.PinType;
import codec.Base64Codec;
import nfccard.CardCommandParams;
import nfccard.CardRequest;

import java.util.HashMap;
import java.util.Map;

public final class MyNumberCardHandler implements Processor {
    /**
     * Supplies the pinStore reader, the resultParser and the pendingRequest used for error
     * mapping.
     */
    public final NfcChipReader session;
    public final CardState state;
    /**
     * Receives the CardResponse on success and the ResultEvent on failure.
     */
    public final Dispatcher callback;

    @Override
    public final void onFailed(ResultEvent event) {
        this.callback.onError(event);
    }

    @Override
    public final Object prepare() {
        int ordinal = this.state.kind.ordinal();
        // The nested conditional turns the state kind's ordinal into a code: 0 gives 1, 1 gives 2,
        // 2 or 19 give 4, 20 gives 3 and anything else gives 5. That code is then mapped through
        // AuthStateStore.
        int mapped = AuthStateStore.ordinal(ordinal != 0 ? ordinal != 1 ? ordinal != 2 && ordinal != 19 ? ordinal != 20 ? 5 : 3 : 4 : 2 : 1);
        // Stays null unless the mapped value is 2, so prepare returns null for every other state.
        ChipDataHolder result = null;
        if (mapped == 2) {
            NfcChipReader session = this.session;
            NfcCardReader nfcCardReader = session.pinStore;
            session.cardReader.getClass();
            // The key is checked before any read. An invalid key resets the reader and yields code
            // 12501, with its message taken from CardResultCodes.
            String key = KeyProvider.getKey();
            nfcCardReader.getClass();
            CardCommandParams commandParams;
            try {
                if (!InputValidator.isValid(key)) {
                    nfcCardReader.reset();
                    String message = CardResultCodes.messages.get(12501).toString();
                    commandParams = new CardCommandParams(12501, message, null, null);
                } else {
                    HashMap pins = nfcCardReader.pins;
                    PinType printInfoKey = PinType.MYNUMBERCARD_CARDPRINTINFO_PIN;
                    Object printInfoPin = pins.get(printInfoKey);
                    PinType myNumberKey = PinType.MYNUMBERCARD_MYNUMBER_PIN;
                    // When neither PIN is stored, the card is read without PINs. Otherwise both
                    // looked-up values are passed, and either one may still be null.
                    if (printInfoPin == null && pins.get(myNumberKey) == null) {
                        commandParams = MyNumberCardReader.readCard(nfcCardReader.intent, nfcCardReader.timeout, nfcCardReader.connectTimeout, nfcCardReader.readTimeout, null, null);
                    } else {
                        commandParams = MyNumberCardReader.readCard(nfcCardReader.intent, nfcCardReader.timeout, nfcCardReader.connectTimeout, nfcCardReader.readTimeout, (String) pins.get(printInfoKey), (String) pins.get(myNumberKey));
                    }
                    int code = commandParams.requestCode;
                    // Keep the reader open only for non-zero codes it can recover from
                    if (code == 0 || !NfcCardReader.isCardError(code)) {
                        nfcCardReader.reset();
                    } else {
                        nfcCardReader.clearPins();
                    }
                }
            } catch (Exception e) {
                e.toString();
                nfcCardReader.reset();
                StringBuilder builder = new StringBuilder();
                Map codes = CardResultCodes.messages;
                MyNumberCardUtil.appendHeader(builder);
                String message = builder.append(MyNumberCardUtil.describeException(e, e.toString())).toString();
                commandParams = new CardCommandParams(99999, message, null, null);
            }
            result = new ChipDataHolder(commandParams);
        }
        return result;
    }

    @Override
    public final void onSucceeded(Object result) {
        // The cast matches the CardResponse that process returns.
        this.callback.onSuccess((CardResponse) result);
    }

    /**
     * The VerificationCallbackAdapter is stored as the Dispatcher that both callbacks forward to.
     */
    public MyNumberCardHandler(NfcChipReader session, CardState cardState, VerificationCallbackAdapter candidateCallback) {
        this.session = session;
        this.state = cardState;
        this.callback = candidateCallback;
    }

    @Override
    public final Object process(Object rawResult) throws ResultTypeException, ChipReadException, ChipDataException, CardReadException {
        ChipDataHolder chipResult = (ChipDataHolder) rawResult;
        ResultParser resultParser = this.session.resultParser;
        resultParser.getClass();
        Object value = chipResult.wrapper.value;
        // Only a holder wrapping CardCommandParams can be parsed; any other value raises
        // ResultTypeException.
        if (!(value instanceof CardCommandParams)) {
            throw new ResultTypeException("Unknown MyNumberCardResultHolder type");
        }
        CardCommandParams params = (CardCommandParams) value;
        CardData payload = params.payload;
        if (payload == null) {
            payload = null;
        }
        CardRequest pinType = params.pinType;
        // The response is parsed from the request's pinType with the flag false, and the payload's
        // byte fields are then attached to it.
        CardResponse response = resultParser.parse(pinType == null ? null : pinType, false);
        byte[] contextBytes = (byte[]) payload.context;
        // Each byte field is optional and stays null when absent. Context is decoded as ASCII
        // text, while config and helper are Base64 encoded with flag 2.
        String decodedContext = contextBytes == null ? null : MyNumberCardUtil.decodeAscii(contextBytes);
        byte[] configBytes = (byte[]) payload.config;
        String encodedConfig = configBytes == null ? null : Base64Codec.encode(2, configBytes);
        byte[] helperBytes = (byte[]) payload.helper;
        String encodedHelper = helperBytes == null ? null : Base64Codec.encode(2, helperBytes);
        byte[] stateBytes = (byte[]) payload.state;
        String encodedCombined = null;
        // The combined value is built only when both the state bytes and the holder bytes are
        // present. They are merged into a string whose bytes are then Base64 encoded.
        if (stateBytes != null) {
            byte[] holderBytes = (byte[]) payload.holder;
            if (holderBytes != null) {
                encodedCombined = Base64Codec.encode(2, MyNumberCardUtil.combine(stateBytes, holderBytes).getBytes());
            }
        }
        return new CardResponse(response, decodedContext, encodedConfig, encodedHelper, encodedCombined);
    }

    @Override
    public final ResultEvent toEvent(Object rawResult) {
        ChipDataHolder chipResult = (ChipDataHolder) rawResult;
        CardCommandParams params = (CardCommandParams) chipResult.wrapper.value;
        int code = params.requestCode;
        // The second value of the command parameters, here named pinValue, becomes the event's
        // message.
        String message = params.pinValue;
        // For code 0 (success) fromCode gives null, which is passed back as is, with no message
        // set.
        ResultEvent event = ChipErrors.fromCode(code, this.session.pendingRequest);
        if (event != null) {
            event.message = message;
        }
        return event;
    }
}
