/*
 * Maps the raw result of an eKYC-info update to one integer resultCode. Success is 2, and failures
 * fall in the -20000 range or among the separate codes -947 to -950. The constructor validates
 * into errorFlag, then picks the code in this order: keepAlive, debugLog, 200, a per-status
 * error_code table (registered for 400 and 503), the status table, and -20999 last. firstErrorCode
 * reads errorResponse alone and does not depend on resultCode.
 */
package auth.result;

import app.api.UpdateEkycResult;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateEkycInfoStructure;

import analytics3.AppUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpdateEkycInfoResult {

    /**
     * The wrapped result; keepAlive, debugLog, httpStatus, response and errorResponse are all read
     * from it.
     */
    public final UpdateEkycResult response;
    /**
     * 2 on success, not 0; every other value the constructor can assign is a failure code.
     */
    public final int resultCode;

    /**
     * Fallback code per status when no error_code matched: 429 gives -20001 and 504 gives -20000.
     */
    public static final HashMap<Integer, Integer> statusResults = new HashMap<Integer, Integer>();
    /**
     * Per-status error_code tables for 400 and 503; a status listed here also has its error body
     * validated, so a listed status with a missing or unusable body ends at -20999.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorResults = new HashMap<Integer, Map<String, Integer>>();

    // ==========================================================================================
    // コンストラクタ

    public UpdateEkycInfoResult(UpdateEkycResult response) {
        int flag;
        this.response = response;

        // リクエストエラー
        boolean errorFlag = (this.response.httpStatus == -1);

        // レスポンスチェック
        if (!errorFlag) {
            if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {
                DimJpkiUpdateEkycInfoStructure.ResponseParam responseParam = this.response.response;
                DimJpkiUpdateEkycInfoStructure.ResponseParam responseClone = null;
                if (responseParam != null) {
                    responseClone = responseParam.clone();
                }
                // A 200 body needs both response_type and receipt_no, otherwise the success branch
                // returns -20999.
                if (responseClone == null || responseClone.response_type == null || responseClone.receipt_no == null) {
                    errorFlag = true;
                }
            } else {
                // The error body is cloned for every non-200 status but only checked when the
                // status has an error_code table.
                DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
                DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponseClone = null;
                if (errorResponse != null) {
                    errorResponseClone = errorResponse.clone();
                }
                if (errorResults.containsKey(this.response.httpStatus)) {
                    if (errorResponseClone == null || errorResponseClone.errors == null) {
                        errorFlag = true;
                    } else {
                        List<DimJpkiUpdateEkycInfoStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
                        for (DimJpkiUpdateEkycInfoStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
                            // One bad entry, null or lacking both error_code and api_detail, marks
                            // the whole body malformed even if other entries are valid.
                            if ((entry == null) || (entry.error_code == null && entry.api_detail == null)) {
                                errorFlag = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // keepAlive and debugLog are tested first, so they override any HTTP status, including a
        // valid 200.
        if (this.response.keepAlive) {
            flag = -20000;
        } else if (this.response.debugLog) {
            flag = -20001;
        } else if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {

            // 成功
            if (errorFlag) {

                // フォーマットエラー
                flag = -20999;
            } else {

                // 成功
                flag = 2;
            }
        } else if (errorResults.containsKey(this.response.httpStatus) && !errorFlag) {

            // HTTP Status ERRORチェック
            Map<String, Integer> errorResultMap = errorResults.get(this.response.httpStatus);

            // On this path validation has already required errorResponse and its errors list,
            // since errorFlag is false and the status is registered.
            if (this.response.errorResponse != null) {
                DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
                DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponseClone = null;
                if (errorResponse != null) {
                    errorResponseClone = errorResponse.clone();
                }
                List<DimJpkiUpdateEkycInfoStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
                // The first entry in list order whose error_code is in the table decides: 400 with
                // errors [I010002, S000002] gives -950, and [S000003] gives -947; entries with
                // only api_detail are skipped.
                for (DimJpkiUpdateEkycInfoStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
                    if (entry == null) {
                        continue;
                    }
                    if (entry.error_code == null) {
                        continue;
                    }

                    if (errorResultMap.containsKey(entry.error_code)) {
                        flag = errorResultMap.get(entry.error_code);
                        this.resultCode = flag;
                        return;
                    }
                }
            }

            // Neither 400 nor 503 is in statusResults, so a registered status whose codes all miss
            // the table, such as 400 with an unlisted code, ends at -20999.
            if (statusResults.containsKey(this.response.httpStatus)) {
                flag = statusResults.get(this.response.httpStatus);
            } else {
                flag = -20999;
            }
        } else if (statusResults.containsKey(this.response.httpStatus)) {
            // Only 429 and 504 are found here; -1, a malformed 400 or 503, and unregistered
            // statuses get -20999.
            flag = statusResults.get(this.response.httpStatus);
        } else {
            flag = -20999;
        }

        this.resultCode = flag;
    }

    /**
     * Returns the first entry's error_code that is not null and not blank per AppUtils.isBlank,
     * from a clone of errorResponse, or null when there is no body, no list or no usable code.
     */
    public final String firstErrorCode() {
        DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
        DimJpkiUpdateEkycInfoStructure.ErrorResponseParam errorResponseClone = null;
        if (errorResponse != null) {
            errorResponseClone = errorResponse.clone();
        }
        if (errorResponseClone == null || errorResponseClone.errors == null) {
            return null;
        }

        List<DimJpkiUpdateEkycInfoStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
        for (DimJpkiUpdateEkycInfoStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
            if (entry != null && !AppUtils.isBlank(entry.error_code)) {
                return entry.error_code;
            }
        }

        return null;
    }

    static {

        // HTTP Statusチェック
        statusResults.put(429, -20001);
        statusResults.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, -20000);

        // HTTP Status ERRORチェック
        Map<String, Integer> errorResults503 = new HashMap<String, Integer>();
        // 503 warnings give -20001, the same code as 429.
        errorResults503.put("W000001", -20001);
        errorResults503.put("W000002", -20001);
        errorResults.put(HttpURLConnection.HTTP_UNAVAILABLE, errorResults503);

        // Several server codes share one result: I010002 to I010007 all give -950.
        Map<String, Integer> errorResults400 = new HashMap<String, Integer>();
        errorResults400.put("S000002", -20002);
        errorResults400.put("S000003", -947);
        errorResults400.put("S010012", -948);
        errorResults400.put("I010001", -949);
        errorResults400.put("I010002", -950);
        errorResults400.put("I010003", -950);
        errorResults400.put("I010004", -950);
        errorResults400.put("I010005", -950);
        errorResults400.put("I010006", -950);
        errorResults400.put("I010007", -950);
        errorResults.put(HttpURLConnection.HTTP_BAD_REQUEST, errorResults400);
    }
}
