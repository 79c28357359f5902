/*
 * Turns a transform-address reply into response on status 200 or into errorResponse on any other
 * status. Both fields stay null when the status is -1 or the body is empty. Malformed JSON is
 * swallowed and replaced by an empty structure. There is no cloning getter, so callers read and
 * share the public fields directly.
 */
package app.api;

import android.text.TextUtils;

import analytics3.AppUtils;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiTransformAddressStructure;
import com.google.gson.JsonParseException;
import json.JsonConverter;

public final class TransformAddressResult extends ApiResponse{

    public DimJpkiTransformAddressStructure.ResponseParam response = null;
    public DimJpkiTransformAddressStructure.ErrorResponseParam errorResponse = null;

    public TransformAddressResult(boolean flag, Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
        AppUtils.getCallerMethodName();
        // Worked cases: status 200 with body "{}" sets response, status 400 with a body sets
        // errorResponse, and status -1 or body "" sets neither.
        if (httpStatus.intValue() != -1 && !TextUtils.isEmpty(body)) {
            if (httpStatus.intValue() == 200) {
                try {
                    this.response = (DimJpkiTransformAddressStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiTransformAddressStructure.ResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.response = new DimJpkiTransformAddressStructure.ResponseParam();
                    AppUtils.getCallerMethodName();
                }
            } else {
                try {
                    this.errorResponse = (DimJpkiTransformAddressStructure.ErrorResponseParam) new JsonConverter().fromJson(DimJpkiTransformAddressStructure.ErrorResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.errorResponse = new DimJpkiTransformAddressStructure.ErrorResponseParam();
                    AppUtils.getCallerMethodName();
                }
            }
        }
    }
}
