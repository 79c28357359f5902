/*
 * Wraps a card reading position API response and reduces it to one statusCode. The constructor
 * first judges the body's validity for its HTTP status. The keepAlive and debugLog flags then
 * override that result, and only after them do the HTTP status and the validity choose between 0
 * and -979.
 */
package auth.result;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetCardReadingPositionStructure;


public final class CardReadingPositionResult {

    public final app.api.CardReadingPositionResult response;
    public final int statusCode;

    public CardReadingPositionResult(app.api.CardReadingPositionResult response) {
        this.response = response;
        boolean valid;

        // Status -1 is always invalid. Any status other than 200 and -1 counts as valid without
        // reading a body, yet the final mapping still gives it -979.
        switch(response.httpStatus) {
            case 200:
                DimJpkiGetCardReadingPositionStructure.ResponseParam responseParam =
                        this.response.response == null ? null : this.response.response.clone();
                // A missing body or an empty or missing nfc_position_type list leaves valid false,
                // so a 200 response with it gets -979.
                valid = false;
                // every position entry needs both a model and a position
                if (responseParam != null && responseParam.nfc_position_type != null
                        && !responseParam.nfc_position_type.isEmpty()) {
                    valid = true;
                    for (DimJpkiGetCardReadingPositionStructure.NfcPositionType type : responseParam.nfc_position_type) {
                        if (type.model == null || type.position == null) {
                            valid = false;
                            break;
                        }
                    }
                }
                break;
            case -1:
                valid = false;
                break;
            default:
                valid = true;
                break;
        }
        // keepAlive is checked before debugLog, so a response with both flags set gets -979, not
        // -978.
        if (this.response.keepAlive) {
            this.statusCode = -979;
        } else if (this.response.debugLog) {
            this.statusCode = -978;
        } else if (this.response.httpStatus == 200) {
            this.statusCode = valid ? 0 : -979;
        } else {
            this.statusCode = -979;
        }
    }
}
