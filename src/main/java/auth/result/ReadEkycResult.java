/*
 * Turns a read eKYC API response into a numeric errorCode using two static tables filled once in
 * the static block. One table is keyed by HTTP status, the other by status and then by the
 * server's error_code string. The constructor checks the body for its status, then applies the
 * keepAlive and debugLog flags, then maps 200 to 0 or -11999 and other statuses through the
 * tables. getErrorCode separately returns the first non-blank error_code in the error body.
 */
package auth.result;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadEkycParameterStructure;

import java.util.HashMap;
import java.util.Map;

import analytics3.AppUtils;


public final class ReadEkycResult {

    /**
     * Fallback codes per HTTP status, used when no error_code match applies; a status absent here
     * maps to -11999.
     */
    public static final HashMap<Integer, Integer> statusErrorCodes = new HashMap<>();
    /**
     * Maps HTTP status to a table from error_code string to result code; only 503 has a table, so
     * only 503 bodies are matched by code.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorCodesByStatus = new HashMap<>();

    static {
        statusErrorCodes.put(429, -11001);
        statusErrorCodes.put(504, -11000);

        HashMap<String, Integer> unavailableErrorCodes = new HashMap<>();
        unavailableErrorCodes.put("W000001", -11001);
        unavailableErrorCodes.put("W000002", -11001);
        errorCodesByStatus.put(503, unavailableErrorCodes);

    }

    public final app.api.ReadEkycResult response;
    public final int errorCode;

    public ReadEkycResult(final app.api.ReadEkycResult response) {
        this.response = response;
        boolean valid;
        if (this.response.httpStatus != -1) {
            switch (this.response.httpStatus) {
                case 200:
                    DimJpkiReadEkycParameterStructure.ResponseParam responseParam = this.response.getResponse();
                    // A successful body must carry both token and applicant_id, otherwise
                    // errorCode becomes -11999.
                    valid = (responseParam != null && responseParam.token != null && responseParam.applicant_id != null);
                    break;
                default: {
                    DimJpkiReadEkycParameterStructure.ErrorResponseParam errorResponse = this.response.errorResponse == null ? null : this.response.errorResponse.clone();
                    // Only statuses with an error_code table need a well-formed error body; for
                    // other non-200 statuses the body is not inspected and valid is true.
                    if (errorCodesByStatus.containsKey(this.response.httpStatus)) {
                        if (errorResponse == null)
                            valid = false;
                        else if (errorResponse.errors == null)
                            valid = false;
                        else {
                            // every error entry needs a code or an api detail
                            valid = true;
                            for (DimJpkiReadEkycParameterStructure.ErrorResponseErrorParam error : errorResponse.errors)
                                if (error == null || (error.error_code == null && error.api_detail == null)) {
                                    valid = false;
                                    break;
                                }
                        }
                    } else
                        valid = true;
                    break;
                }
            }
        } else
            valid = false;

        // Precedence: keepAlive wins over debugLog, which wins over anything derived from the HTTP
        // status.
        if(this.response.keepAlive) {
            this.errorCode = -11000;
        } else if(this.response.debugLog) {
            this.errorCode = -11001;
        } else {
            if(this.response.httpStatus == 200)
                this.errorCode = valid ? 0 : -11999;
            else {
                // Example: a 503 body whose errors hold error_code "W000002" yields -11001 and
                // returns early; a 503 with no matching code falls through to the status table,
                // which has no 503, giving -11999.
                if(errorCodesByStatus.containsKey(this.response.httpStatus) && valid) {
                    Map<String, Integer> messages = errorCodesByStatus.get(this.response.httpStatus);
                    DimJpkiReadEkycParameterStructure.ErrorResponseParam errorResponse = this.response.errorResponse == null ? null : this.response.errorResponse.clone();
                    if (errorResponse != null) {
                        // The loop stops at the first entry whose code is in the table, so entry
                        // order decides the result when several match; valid guarantees errors is
                        // non-null here.
                        for(DimJpkiReadEkycParameterStructure.ErrorResponseErrorParam error : errorResponse.errors) {
                            if(error.error_code != null && messages.containsKey(error.error_code)) {
                                this.errorCode = messages.get(error.error_code);
                                return;
                            }
                        }
                    }
                }
                // Example: 429 maps to -11001, 504 to -11000, and 500 to -11999.
                this.errorCode = statusErrorCodes.containsKey(this.response.httpStatus) ?
                        statusErrorCodes.get(this.response.httpStatus) : -11999;
            }
        }
    }

    /**
     * Null entries and blank codes are skipped; null is returned when there is no error body, no
     * errors list, or no usable code.
     */
    public final String getErrorCode() {
        DimJpkiReadEkycParameterStructure.ErrorResponseParam errorResponse = this.response.errorResponse == null ? null : this.response.errorResponse.clone();
        String code = null;
        if(errorResponse != null)
            if(errorResponse.errors != null) {
                for(DimJpkiReadEkycParameterStructure.ErrorResponseErrorParam error : errorResponse.errors)
                    if(error != null && !AppUtils.isBlank(error.error_code)) {
                        code = error.error_code;
                        break;
                    }
            }
        return code;
    }
}
