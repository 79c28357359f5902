/*
 * Wraps the reply to the JPKI info update. Status and body go to ApiResponse. A non-200 reply with
 * a non-empty body is parsed into errorResponse, and only that error form is kept in a field. A
 * status of -1 or an empty body skips parsing, and errorResponse stays null.
 */
package app.api;

import android.text.TextUtils;

import json.JsonConverter;
import com.google.gson.JsonParseException;
import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateJpkiInfoStructure;

public final class JpkiUpdateResponse extends ApiResponse {

    public DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponse = null;

    public JpkiUpdateResponse(boolean action, Integer status, String response, boolean connectionError, boolean serverError) {
        super(status, response, connectionError, serverError);
        AppUtils.getCallerMethodName();
        // status must be non-null, because it is unboxed here. A status of -1 or an empty body
        // returns before any JSON parsing.
        if (status.intValue() == -1 || TextUtils.isEmpty(response)) {
            return;
        }
        if (status.intValue() != 200) {
            try {
                this.errorResponse = (DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam) new JsonConverter().fromJson(DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam.class, response);
            } catch (JsonParseException unused) {
                // Unparsable error JSON gives an empty ErrorResponseParam, so errorResponse is set
                // rather than left null.
                this.errorResponse = new DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam();
                AppUtils.getCallerMethodName();
            }
        } else {
            try {
                DimJpkiUpdateJpkiInfoStructure.ResponseParam responseParam = (DimJpkiUpdateJpkiInfoStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiUpdateJpkiInfoStructure.ResponseParam.class, response);
            } catch (JsonParseException unused2) {
                new DimJpkiUpdateJpkiInfoStructure.ResponseParam();
                AppUtils.getCallerMethodName();
            }
        }
    }
}
