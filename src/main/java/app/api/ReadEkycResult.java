/*
 * Turns a read-eKYC-parameter reply into either a success or an error structure, chosen by HTTP
 * status. A status of -1 or an empty body leaves both fields null. Status 200 fills response, and
 * any other status fills errorResponse. Malformed JSON is caught and replaced by an empty
 * structure, so a non-null field does not prove that the reply parsed. getResponse hands out a
 * clone.
 */
package app.api;

import android.text.TextUtils;

import analytics3.AppUtils;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiReadEkycParameterStructure;
import com.google.gson.JsonParseException;
import json.JsonConverter;

public final class ReadEkycResult extends ApiResponse{

    public DimJpkiReadEkycParameterStructure.ResponseParam response = null;
    public DimJpkiReadEkycParameterStructure.ErrorResponseParam errorResponse = null;


    /**
     * Returns responseParam.clone() rather than the stored object, and null when nothing was set.
     */
    public final DimJpkiReadEkycParameterStructure.ResponseParam getResponse() {
        DimJpkiReadEkycParameterStructure.ResponseParam responseParam = this.response;
        return responseParam == null ? null : responseParam.clone();
    }

    public ReadEkycResult(boolean flag, Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
        AppUtils.getCallerMethodName();
        // Worked cases: status 200 with body "{}" sets response, status 404 with a body sets
        // errorResponse, and status -1 or body "" sets neither.
        if (httpStatus.intValue() != -1 && !TextUtils.isEmpty(body)) {
            if (httpStatus.intValue() == 200) {
                try {
                    this.response = (DimJpkiReadEkycParameterStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiReadEkycParameterStructure.ResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.response = new DimJpkiReadEkycParameterStructure.ResponseParam();
                    AppUtils.getCallerMethodName();
                }
            } else {
                try {
                    // The error structure is parsed from the same body text, whatever non-200
                    // status arrived.
                    this.errorResponse = (DimJpkiReadEkycParameterStructure.ErrorResponseParam) new JsonConverter().fromJson(DimJpkiReadEkycParameterStructure.ErrorResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.errorResponse = new DimJpkiReadEkycParameterStructure.ErrorResponseParam();
                    AppUtils.getCallerMethodName();
                }
            }
        }
    }
}
