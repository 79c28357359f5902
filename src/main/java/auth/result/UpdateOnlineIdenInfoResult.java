/*
 * Maps the raw result of an online-identification update to one integer resultCode, 0 on success
 * and failures in the -22000 range. The constructor sets errorFlag for a failed request
 * (httpStatus -1) or a 200 body without response_type or receipt_no. It also sets it for an error
 * body under a status in errorResults (only 503) whose errors list is absent or has an entry with
 * neither error_code nor api_detail. It then picks the code in this order: keepAlive, debugLog,
 * 200, the error_code table, the status table, and -22999 last.
 */
package auth.result;

import app.api.JpkiUpdateOnlineIdenResponse;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

import analytics3.AppUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpdateOnlineIdenInfoResult {

    /**
     * The wrapped result; keepAlive, debugLog, httpStatus, response and errorResponse are read
     * from it.
     */
    public final JpkiUpdateOnlineIdenResponse response;
    public final int resultCode;

    /**
     * Fallback code per status when no error_code matched: 429 gives -22001 and 504 gives -22000.
     */
    public static final HashMap<Integer, Integer> statusResults = new HashMap<Integer, Integer>();
    /**
     * Per-status error_code tables; a status listed here also has its error body validated.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorResults = new HashMap<Integer, Map<String, Integer>>();

    // ==========================================================================================
    // コンストラクタ

    public UpdateOnlineIdenInfoResult(JpkiUpdateOnlineIdenResponse response) {
        int flag;
        this.response = response;

        // リクエストエラー
        boolean errorFlag = (this.response.httpStatus == -1);

        // レスポンスチェック
        if (!errorFlag) {
            if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {
                DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam responseParam = this.response.response;
                DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam responseParamClone = null;
                if (responseParam != null) {
                    responseParamClone = responseParam.clone();
                }
                // A 200 body missing response_type or receipt_no makes the success branch return
                // -22999.
                if (responseParamClone == null || responseParamClone.response_type == null || responseParamClone.receipt_no == null) {
                    errorFlag = true;
                }
            } else {
                // Cloned for every non-200 status, but only validated when the status has an
                // error_code table.
                DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorParam = this.response.errorResponse;
                DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorParamClone = null;
                if (errorParam != null) {
                    errorParamClone = errorParam.clone();
                }
                if (errorResults.containsKey(this.response.httpStatus)) {
                    if (errorParamClone == null || errorParamClone.errors == null) {
                        errorFlag = true;
                    } else {
                        List<DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseErrorParam> errorParamErrorsList = errorParamClone.errors;
                        for (DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseErrorParam entry : errorParamErrorsList) {
                            // One null entry, or one lacking both error_code and api_detail, marks
                            // the whole body malformed.
                            if ((entry == null) || (entry.error_code == null && entry.api_detail == null)) {
                                errorFlag = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // keepAlive and debugLog are checked before the status, so they override even a valid 200.
        if (this.response.keepAlive) {
            flag = -22000;
        } else if (this.response.debugLog) {
            flag = -22001;
        } else if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {

            // 成功
            if (errorFlag) {

                // フォーマットエラー
                flag = -22999;
            } else {

                // 成功
                flag = 0;
            }
        } else if (errorResults.containsKey(this.response.httpStatus) && !errorFlag) {

            // HTTP Status ERRORチェック
            Map<String, Integer> errorResultMap = errorResults.get(this.response.httpStatus);

            // Validation has already required errorResponse and its errors list here, since
            // errorFlag is false and the status is registered.
            if (this.response.errorResponse != null) {
                DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorParam = this.response.errorResponse;
                DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorParamClone = null;
                if (errorParam != null) {
                    errorParamClone = errorParam.clone();
                }

                List<DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseErrorParam> errorParamErrorsList = errorParamClone.errors;
                // Entries without error_code are skipped and the first one in the table decides:
                // 503 with errors [an entry with only api_detail, W000001] returns -22001.
                for (DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseErrorParam entry : errorParamErrorsList) {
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

            // 503 is not in statusResults, so a 503 whose codes all miss the table ends at -22999.
            if (statusResults.containsKey(this.response.httpStatus)) {
                flag = statusResults.get(this.response.httpStatus);
            } else {
                flag = -22999;
            }
        } else if (statusResults.containsKey(this.response.httpStatus)) {
            // Only 429 and 504 match here; a malformed 503, -1 and other statuses give -22999.
            flag = statusResults.get(this.response.httpStatus);
        } else {
            flag = -22999;
        }

        this.resultCode = flag;
    }

    /**
     * Returns the first entry's error_code that is not null and not blank per AppUtils.isBlank,
     * from a clone of errorResponse, or null when there is no body, no list or no usable code; it
     * works independently of resultCode.
     */
    public final String firstErrorCode() {
        DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorParam = this.response.errorResponse;
        DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseParam errorParamClone = null;
        if (errorParam != null) {
            errorParamClone = errorParam.clone();
        }
        if (errorParamClone == null || errorParamClone.errors == null) {
            return null;
        }

        List<DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorParamClone.errors;
        for (DimJpkiUpdateOnlineIdenInfoStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
            if (entry != null && !AppUtils.isBlank(entry.error_code)) {
                return entry.error_code;
            }
        }

        return null;
    }

    static {

        // HTTP Statusチェック
        statusResults.put(429, -22001);
        statusResults.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, -22000);

        // HTTP Status ERRORチェック
        Map<String, Integer> errorResults503 = new HashMap<String, Integer>();
        // 503 warnings give -22001, the same code as 429.
        errorResults503.put("W000001", -22001);
        errorResults503.put("W000002", -22001);
        errorResults.put(HttpURLConnection.HTTP_UNAVAILABLE, errorResults503);
    }
}
