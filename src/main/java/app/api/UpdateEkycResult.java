/*
 * Turns an update-eKYC-info reply into a success structure on status 200 or an error structure on
 * any other status. A status of -1 or an empty body leaves both null. A JSON parse failure yields
 * an empty structure rather than an exception. The public fields are the only way to read the
 * outcome.
 */
package app.api;

import android.text.TextUtils;

import analytics3.AppUtils;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateEkycInfoStructure;
import com.google.gson.JsonParseException;
import json.JsonConverter;

public final class UpdateEkycResult extends ApiResponse{

    public DimJpkiUpdateEkycInfoStructure.ResponseParam response = null;
    public DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponse = null;

    public UpdateEkycResult(boolean flag, Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
        AppUtils.getCallerMethodName();
        // Worked cases: status 200 with body "{}" sets response, status 409 with a body sets
        // errorResponse, and status -1 or body "" leaves both null.
        if (httpStatus.intValue() != -1 && !TextUtils.isEmpty(body)) {
            if (httpStatus.intValue() == 200) {
                try {
                    this.response = (DimJpkiUpdateEkycInfoStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiUpdateEkycInfoStructure.ResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.response = new DimJpkiUpdateEkycInfoStructure.ResponseParam();
                    AppUtils.getCallerMethodName();
                }
            } else {
                try {
                    this.errorResponse = (DimJpkiUpdateEkycInfoStructure.ErrorResponseParam) new JsonConverter().fromJson(DimJpkiUpdateEkycInfoStructure.ErrorResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.errorResponse = new DimJpkiUpdateEkycInfoStructure.ErrorResponseParam();
                    AppUtils.getCallerMethodName();
                }
            }
        }
    }
}
