/*
 * Turns a read-JPKI-parameter reply into a success or an error structure, depending on the HTTP
 * status. A status of -1 or an empty body leaves both fields null. Status 200 fills response, and
 * any other status fills errorResponse. Unparseable JSON becomes an empty structure, so a non-null
 * field can still mean a failed parse. getResponse returns a clone.
 */
package app.api;

import android.text.TextUtils;

import analytics3.AppUtils;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadJpkiParameterStructure;
import com.google.gson.JsonParseException;
import json.JsonConverter;

public final class ReadJpkiResult extends ApiResponse{

    public DimJpkiReadJpkiParameterStructure.ResponseParam response = null;
    public DimJpkiReadJpkiParameterStructure.ErrorResponseParam errorResponse = null;

    /**
     * Hands out responseParam.clone() instead of the stored instance, or null when no response was
     * set.
     */
    public final DimJpkiReadJpkiParameterStructure.ResponseParam getResponse() {
        DimJpkiReadJpkiParameterStructure.ResponseParam responseParam = this.response;
        return responseParam == null ? null : responseParam.clone();
    }

    public ReadJpkiResult(boolean flag, Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
        AppUtils.getCallerMethodName();
        // Worked cases: status 200 with body "{}" sets response, status 500 with a body sets
        // errorResponse, and status -1 or body "" leaves both null.
        if (httpStatus.intValue() != -1 && !TextUtils.isEmpty(body)) {
            if (httpStatus.intValue() == 200) {
                try {
                    this.response = (DimJpkiReadJpkiParameterStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiReadJpkiParameterStructure.ResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.response = new DimJpkiReadJpkiParameterStructure.ResponseParam();
                    AppUtils.getCallerMethodName();
                }
            } else {
                try {
                    // Any status other than 200 and -1 is read as an error reply from the same
                    // body.
                    this.errorResponse = (DimJpkiReadJpkiParameterStructure.ErrorResponseParam) new JsonConverter().fromJson(DimJpkiReadJpkiParameterStructure.ErrorResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.errorResponse = new DimJpkiReadJpkiParameterStructure.ErrorResponseParam();
                    AppUtils.getCallerMethodName();
                }
            }
        }
    }
}
