/*
 * Holder for the recovery account reply. The constructor only forwards status and flags, so
 * response and errorResponse stay null until they are assigned elsewhere, and getResponse returns
 * a clone of response, or null.
 */
package app.api;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;

public final class RecoveryAccountResult extends ApiResponse {
    public DimJpkiRecoveryDAccountStructure.ResponseParam response;
    public DimJpkiRecoveryDAccountStructure.ErrorResponseParam errorResponse;

    public final DimJpkiRecoveryDAccountStructure.ResponseParam getResponse() {
        DimJpkiRecoveryDAccountStructure.ResponseParam responseParam = this.response;
        return responseParam == null ? null : responseParam.clone();
    }

    public RecoveryAccountResult(Integer httpStatus, String body, boolean keepAlive, boolean debugLog) {
        super(httpStatus, body, keepAlive, debugLog);
    }
}
