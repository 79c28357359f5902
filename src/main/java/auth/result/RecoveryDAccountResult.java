/*
 * Turns a raw recovery-account API result into a single integer resultCode and exposes the first
 * usable server error code. The constructor first validates the payload into errorFlag. It then
 * picks the code in this order: keepAlive, debugLog, HTTP 200 (0 or -10999), a per-status
 * error_code table, a per-status fallback table, and finally -10999. Both tables are static and
 * filled once in the static block, so every instance reads the same mappings.
 */
package auth.result;

import analytics3.AppUtils;
import app.api.RecoveryAccountResult;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecoveryDAccountResult {

    /**
     * The wrapped result; the constructor reads httpStatus, keepAlive, debugLog and both parsed
     * bodies from it, and firstErrorCode reads only errorResponse.
     */
    public final RecoveryAccountResult response;
    /**
     * 0 on success, otherwise -10000, -10001 or -10999 as chosen by the constructor; the early
     * return inside the error_code loop sets it too.
     */
    public final int resultCode;

    /**
     * Fallback code per HTTP status when no error_code matched: 429 gives -10001 and 504 gives
     * -10000.
     */
    public static final HashMap<Integer, Integer> statusResults = new HashMap<Integer, Integer>();
    /**
     * Per-status maps from server error_code to result code; only 503 is registered.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorResults = new HashMap<Integer, Map<String, Integer>>();

    // ==========================================================================================
    // コンストラクタ

    public RecoveryDAccountResult(RecoveryAccountResult result) {
        int resultCode;
        this.response = result;

        // リクエストエラー
        boolean errorFlag = (this.response.httpStatus == -1);

        // レスポンスチェック
        if (!errorFlag) {
            // Only a 200 body is validated here, so for any other status errorFlag is true only
            // when httpStatus was -1, the marker for a failed request.
            if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {
                DimJpkiRecoveryDAccountStructure.ResponseParam response = this.response.getResponse();
                // A 200 body missing response_type or receipt_no counts as malformed and later
                // yields -10999 instead of success.
                if (response == null || response.response_type == null || response.receipt_no == null) {
                    errorFlag = true;
                } else {
                    // A null base_contract_no_list is accepted, but when present every entry needs
                    // base_contract_no; one missing value marks the whole body malformed.
                    if (response.base_contract_no_list != null) {
                        boolean base_contract_no_listErrorFlag = false;
                        for (DimJpkiRecoveryDAccountStructure.BaseContractNo entry : response.base_contract_no_list) {
                            if (entry.base_contract_no == null) {
                                base_contract_no_listErrorFlag = true;
                                break;
                            }
                        }
                        if (base_contract_no_listErrorFlag) {
                            errorFlag = true;
                        }
                    }
                }
            }
        }

        // keepAlive and debugLog are checked before the status, so they override everything, even
        // a valid 200 body.
        if (this.response.keepAlive) {
            resultCode = -10000;
        } else if (this.response.debugLog) {
            resultCode = -10001;
        } else if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {
            if (errorFlag) {
                resultCode = -10999;
            } else {
                // 成功
                resultCode = 0;
            }
        } else if (errorResults.containsKey(this.response.httpStatus) && !errorFlag) {
            // Reached for a registered status such as 503; errorFlag is false here because -1 is
            // not a registered key.
            Map<String, Integer> errorResultMap = errorResults.get(this.response.httpStatus);
            DimJpkiRecoveryDAccountStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
            DimJpkiRecoveryDAccountStructure.ErrorResponseParam errorResponseClone = null;
            if (errorResponse != null) {
                errorResponseClone = errorResponse.clone();
            }
            // Entries are scanned in list order and the first error_code found in the table wins,
            // e.g. 503 with errors [W000002] returns -10001 straight away.
            if (errorResponseClone != null && errorResponseClone.errors != null) {
                List<DimJpkiRecoveryDAccountStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
                for (DimJpkiRecoveryDAccountStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
                    if (entry == null) {
                        continue;
                    }
                    if (entry.error_code == null) {
                        continue;
                    }

                    if (errorResultMap.containsKey(entry.error_code)) {
                        resultCode = errorResultMap.get(entry.error_code);
                        this.resultCode = resultCode;
                        return;
                    }
                }
            }

            // No error_code matched: fall back to the plain status table; 503 is not in it, so a
            // 503 with an unknown or absent code gives -10999.
            if (statusResults.containsKey(this.response.httpStatus)) {
                resultCode = statusResults.get(this.response.httpStatus);
            } else {
                resultCode = -10999;
            }
        } else if (statusResults.containsKey(this.response.httpStatus)) {
            // E.g. 429 gives -10001 and 504 gives -10000; a failed request (-1) or any other
            // status ends at -10999.
            resultCode = statusResults.get(this.response.httpStatus);
        } else {
            resultCode = -10999;
        }

        this.resultCode = resultCode;
    }

    /**
     * Returns the first entry's error_code that is not null and not blank per AppUtils.isBlank,
     * reading from a clone of errorResponse. Returns null when there is no error body, no errors
     * list or no usable code. It does not consult resultCode, so it can return a code even when
     * the status table decided the result.
     */
    public final String firstErrorCode() {
        DimJpkiRecoveryDAccountStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
        DimJpkiRecoveryDAccountStructure.ErrorResponseParam errorResponseClone = null;
        if (errorResponse != null) {
            errorResponseClone = errorResponse.clone();
        }
        if (errorResponseClone == null || errorResponseClone.errors == null) {
            return null;
        }

        List<DimJpkiRecoveryDAccountStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
        for (DimJpkiRecoveryDAccountStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
            if (entry != null && !AppUtils.isBlank(entry.error_code)) {
                return entry.error_code;
            }
        }

        return null;
    }

    static {
        // Runs once at class initialisation, so the tables are filled before any constructor reads
        // them.
        statusResults.put(429, -10001);
        statusResults.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, -10000);

        Map<String, Integer> errorResults503 = new HashMap<String, Integer>();
        errorResults503.put("W000001", -10001);
        errorResults503.put("W000002", -10001);
        errorResults.put(HttpURLConnection.HTTP_UNAVAILABLE, errorResults503);
    }
}
