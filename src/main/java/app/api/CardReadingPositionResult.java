/*
 * Result holder for the card reading position call. The constructor only forwards to ApiResponse,
 * so the response field stays null until a caller assigns it.
 */
package app.api;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetCardReadingPositionStructure;

public final class CardReadingPositionResult extends ApiResponse{
    public DimJpkiGetCardReadingPositionStructure.ResponseParam response;

    public CardReadingPositionResult(Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
    }
}
