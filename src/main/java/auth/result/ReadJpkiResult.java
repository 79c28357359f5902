/*
 * Turns a read JPKI API response into a numeric errorCode through two static tables: HTTP status
 * to code, and HTTP status to a map from the server's error_code string to code. The constructor
 * first validates the body for its status. The keepAlive and debugLog flags then override that
 * result. After them a 200 response gets 0 or -1999, and any other status goes through the tables.
 * getErrorCode separately returns the first non-blank error_code found in the error body.
 */
package auth.result;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadJpkiParameterStructure;

import java.util.HashMap;
import java.util.Map;

import analytics3.AppUtils;


public final class ReadJpkiResult {

    /**
     * Fallback codes per HTTP status; a status without an entry ends as -1999.
     */
    public static final HashMap<Integer, Integer> statusErrorCodes = new HashMap<>();
    /**
     * Only 503 has an error_code table, so only 503 error bodies are matched by code.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorCodesByStatus = new HashMap<>();

    static {
        statusErrorCodes.put(429, -1001);
        statusErrorCodes.put(504, -1000);

        HashMap<String, Integer> unavailableErrorCodes = new HashMap<>();
        unavailableErrorCodes.put("W000001", -1001);
        unavailableErrorCodes.put("W000002", -1001);
        errorCodesByStatus.put(503, unavailableErrorCodes);
    }

    public final app.api.ReadJpkiResult response;
    public final int errorCode;

    public ReadJpkiResult(final app.api.ReadJpkiResult readJpkiResponse) {
        this.response = readJpkiResponse;
        boolean valid;

        if (this.response.httpStatus != -1)
            switch (this.response.httpStatus) {
                case 200:
                    DimJpkiReadJpkiParameterStructure.ResponseParam response = this.response.getResponse();
                    // A successful body needs all seven fields url, sfn, ric, ked, epr, itv and
                    // hav; one missing field makes errorCode -1999.
                    valid = (response != null
                            && response.url != null
                            && response.sfn != null
                            && response.ric != null
                            && response.ked != null
                            && response.epr != null
                            && response.itv != null
                            && response.hav != null);

                    break;
                default:
                    // Statuses without an error_code table skip body checks and count as valid,
                    // since only the status table is consulted for them.
                    if (errorCodesByStatus.containsKey(this.response.httpStatus)) {
                        DimJpkiReadJpkiParameterStructure.ErrorResponseParam errorResponse = this.response.errorResponse == null
                                ? null : this.response.errorResponse.clone();
                        valid = (errorResponse != null
                                && errorResponse.errors != null);
                        if (valid) {
                            // every error entry needs a code or an api detail
                            for (DimJpkiReadJpkiParameterStructure.ErrorResponseErrorParam error : errorResponse.errors) {
                                if (error == null
                                        || (error.error_code == null
                                        && error.api_detail == null)) {
                                    valid = false;
                                    break;
                                }
                            }
                        }
                    } else
                        valid = true;
                    break;
            } else
            valid = false;

        // keepAlive gives -1000 and debugLog gives -1001, regardless of the HTTP status or body.
        if (this.response.keepAlive) {
            this.errorCode = -1000;
        } else if (this.response.debugLog) {
            this.errorCode = -1001;
        } else {
            if (this.response.httpStatus == 200) {
                this.errorCode = valid ? 0 : -1999;
            } else {
                // Reaching this loop requires valid, which here guarantees a non-null error body
                // and errors list with no null entries.
                if (errorCodesByStatus.containsKey(this.response.httpStatus) && valid) {
                    Map<String, Integer> messages = errorCodesByStatus.get(this.response.httpStatus);
                    DimJpkiReadJpkiParameterStructure.ErrorResponseParam errorResponse = this.response.errorResponse == null ? null : this.response.errorResponse.clone();
                    // The first entry whose error_code is in the table wins. Example: a 503 with
                    // "W000001" gives -1001 and returns before the status lookup.
                    for (DimJpkiReadJpkiParameterStructure.ErrorResponseErrorParam error : errorResponse.errors) {
                        if (error.error_code != null
                                && messages.containsKey(error.error_code)) {
                            this.errorCode = messages.get(error.error_code);
                            return;
                        }
                    }
                }
                // Example: 429 gives -1001, 504 gives -1000, and 503 without a matching code or
                // any unlisted status gives -1999.
                this.errorCode = statusErrorCodes.containsKey(this.response.httpStatus) ?
                        statusErrorCodes.get(this.response.httpStatus) : -1999;
            }
        }
    }

    /**
     * Skips null entries and blank codes; returns null when the error body, its errors list, or a
     * usable code is missing.
     */
    public final String getErrorCode() {
        DimJpkiReadJpkiParameterStructure.ErrorResponseParam errorResponse =this.response.errorResponse == null
                ? null : this.response.errorResponse.clone();
        String code = null;
        if (errorResponse != null)
            if (errorResponse.errors != null) {
                for (DimJpkiReadJpkiParameterStructure.ErrorResponseErrorParam error : errorResponse.errors)
                    if (error != null && !AppUtils.isBlank(error.error_code)) {
                        code = error.error_code;
                        break;
                    }
            }
        return code;
    }
}
