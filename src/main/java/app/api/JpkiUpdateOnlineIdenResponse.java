/*
 * Parses the server's reply to the online identification update into one of two typed objects,
 * chosen by HTTP status. Status 200 fills response and any other status fills errorResponse. A
 * status of -1 or an empty body leaves both fields null. The raw status and body also go to
 * ApiResponse.
 */
package app.api;

import android.text.TextUtils;

import json.JsonConverter;
import com.google.gson.JsonParseException;
import analytics3.AppUtils;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

public final class JpkiUpdateOnlineIdenResponse extends ApiResponse {

    public DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam response = null;

    public DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorResponse = null;

    public JpkiUpdateOnlineIdenResponse(boolean action, Integer status, String response, boolean connectionError, boolean serverError) {
        super(status, response, connectionError, serverError);
        AppUtils.getCallerMethodName();
        // status must be non-null, because unboxing a null Integer throws. A status of -1 or an
        // empty body means there is nothing to parse.
        if (status.intValue() == -1 || TextUtils.isEmpty(response)) {
            return;
        }
        if (status.intValue() != 200) {
            try {
                this.errorResponse = (DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam) new JsonConverter().fromJson(DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam.class, response);
            } catch (JsonParseException unused) {
                // Malformed JSON gives an empty ErrorResponseParam instead of leaving the field
                // null, so callers can tell a parse failure from the skipped case.
                this.errorResponse = new DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam();
                AppUtils.getCallerMethodName();
            }
        } else {
            try {
                this.response = (DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam.class, response);
            } catch (JsonParseException unused2) {
                // Same fallback for a 200 reply: unparsable JSON gives an empty ResponseParam
                // rather than null.
                this.response = new DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam();
                AppUtils.getCallerMethodName();
            }
        }
    }
}
