/*
 * Turns a user info reply into response only for status 200 with a non-empty body. Any other
 * status leaves response null, since there is no error structure. Malformed JSON gives an empty
 * ResponseParam, and getResponse returns a clone of the stored value, or null.
 */
package app.api;

import android.text.TextUtils;

import analytics3.AppUtils;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiGetUserInfoStructure;
import com.google.gson.JsonParseException;
import json.JsonConverter;

public final class UserInfoResult extends ApiResponse {

    public DimJpkiGetUserInfoStructure.ResponseParam response = null;

    public final DimJpkiGetUserInfoStructure.ResponseParam getResponse() {
        DimJpkiGetUserInfoStructure.ResponseParam responseParam = this.response;
        return responseParam == null ? null : responseParam.clone();
    }

    public UserInfoResult(boolean flag, Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
        AppUtils.getCallerMethodName();
        if (httpStatus.intValue() != -1 && !TextUtils.isEmpty(body)) {
            // Example: status 500 with a body leaves response null, and so does status 200 with an
            // empty body.
            if (httpStatus.intValue() == 200) {
                try {
                    this.response = (DimJpkiGetUserInfoStructure.ResponseParam) new JsonConverter().fromJson(DimJpkiGetUserInfoStructure.ResponseParam.class, body);
                } catch (JsonParseException e) {
                    this.response = new DimJpkiGetUserInfoStructure.ResponseParam();
                    AppUtils.getCallerMethodName();
                }
            }
        }
    }
}
