/*
 * Maps the raw result of a JPKI-info update to one integer resultCode: 0 on success, failures in
 * the -7000 range or among the codes -965 to -969. A 400 error body is judged first by its syorikb
 * field through syorikbErrorResults and only then by its errors list through errorResults; a 503
 * is judged by its errors list alone. A 200 is success without any body check. The order is
 * keepAlive, debugLog, 200, syorikb table, error_code table, status table, then -7999.
 */
package auth.result;

import app.api.JpkiUpdateResponse;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateJpkiInfoStructure;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UpdateJpkiInfoResult {

    /**
     * The wrapped result; keepAlive, debugLog, httpStatus and errorResponse are read from it.
     */
    public final JpkiUpdateResponse response;
    public final int resultCode;

    /**
     * Fallback code per status: 429 gives -7001 and 504 gives -7000.
     */
    public static final HashMap<Integer, Integer> statusResults = new HashMap<Integer, Integer>();
    /**
     * Per-status tables keyed by the error body's single syorikb value; only 400 is registered.
     */
    public static final HashMap<Integer, Map<String, Integer>> syorikbErrorResults = new HashMap<Integer, Map<String, Integer>>();
    /**
     * Per-status tables keyed by each error entry's error_code, for 400 and 503.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorResults = new HashMap<Integer, Map<String, Integer>>();

    // ==========================================================================================
    // コンストラクタ

    public UpdateJpkiInfoResult(JpkiUpdateResponse response) {
        int resultCode;
        this.response = response;

        // リクエストエラー
        boolean errorFlag = (this.response.httpStatus == -1);

        // レスポンスチェック
        if (!errorFlag) {
            Integer httpStatus = this.response.httpStatus;
            // A 200 body is not inspected, so any 200 without keepAlive or debugLog counts as
            // success.
            if (httpStatus == HttpURLConnection.HTTP_OK) {
            } else if (syorikbErrorResults.containsKey(httpStatus)) {
                // This branch comes first in an else-if chain, so a 400 is checked only for
                // syorikb here and its errors list is never validated.
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorParam = this.response.errorResponse;
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorParamClone = null;
                if (errorParam != null) {
                    errorParamClone = errorParam.clone();
                }
                // A missing error body or syorikb marks a 400 as malformed, which ends at -7999
                // below.
                if (errorParamClone == null || errorParamClone.syorikb == null) {
                    errorFlag = true;
                }
            } else if (errorResults.containsKey(httpStatus)) {
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorParam = this.response.errorResponse;
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorParamClone = null;
                if (errorParam != null) {
                    errorParamClone = errorParam.clone();
                }
                if (errorParamClone == null || errorParamClone.errors == null) {
                    errorFlag = true;
                } else {
                    List<DimJpkiUpdateJpkiInfoStructure.ErrorResponseErrorParam> errorParamErrorsList = errorParamClone.errors;
                    for (DimJpkiUpdateJpkiInfoStructure.ErrorResponseErrorParam entry : errorParamErrorsList) {
                        // An entry passes if it has error_code or api_detail; one null entry, or
                        // one lacking both, fails the whole list.
                        if ((entry == null) || (entry.error_code == null && entry.api_detail == null)) {
                            errorFlag = true;
                            break;
                        }
                    }
                }
            }
        }

        // keepAlive and debugLog are tested before the status, so they override even a 200.
        if (this.response.keepAlive) {
            resultCode = -7000;
        } else if (this.response.debugLog) {
            resultCode = -7001;
        } else if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {

            // 成功
            resultCode = 0;
        } else {
            // A malformed 400 returns -7999 at once, skipping the error_code and status tables.
            if (syorikbErrorResults.containsKey(this.response.httpStatus)) {

                // HTTP Status ERRORチェック
                if (errorFlag) {
                    // フォーマットエラー
                    resultCode = -7999;
                    this.resultCode = resultCode;
                    return;
                }
                Map<String, Integer> errorResultMap = syorikbErrorResults.get(this.response.httpStatus);
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponseClone = null;
                if (errorResponse != null) {
                    errorResponseClone = errorResponse.clone();
                }
                // The clone is non-null here, because the validation above required a body with
                // syorikb whenever errorFlag is false.
                String syorikb = errorResponseClone.syorikb;
                // E.g. syorikb I010015 gives -966 and I010001 to I010014 give -969; an unlisted
                // syorikb falls through to the errors list.
                if (errorResultMap.containsKey(syorikb)) {
                    resultCode = errorResultMap.get(syorikb);
                    this.resultCode = resultCode;
                    return;
                }
            }

            // A malformed 400 has already returned above, so a 400 reaching here is well formed
            // and its errors list is still consulted.
            if (errorResults.containsKey(this.response.httpStatus) && !errorFlag) {

                // HTTP Status ERRORチェック
                Map<String, Integer> errorResultMap = errorResults.get(this.response.httpStatus);

                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
                DimJpkiUpdateJpkiInfoStructure.ErrorResponseParam errorResponseClone = null;
                if (errorResponse != null) {
                    errorResponseClone = errorResponse.clone();
                }
                // A 400 reaches here without its errors list being validated, so a null list is
                // treated as empty instead of being iterated.
                List<DimJpkiUpdateJpkiInfoStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
                if (errorResponseParamErrorsList == null) {
                    errorResponseParamErrorsList = Collections.emptyList();
                }
                for (DimJpkiUpdateJpkiInfoStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
                    if (entry == null) {
                        continue;
                    }
                    if (entry.error_code == null) {
                        continue;
                    }

                    // The first listed error_code in the table wins: a 400 with an unlisted
                    // syorikb and errors [S010013] gives -968, and a 503 with [W000002] gives
                    // -7001.
                    if (errorResultMap.containsKey(entry.error_code)) {
                        resultCode = errorResultMap.get(entry.error_code);
                        this.resultCode = resultCode;
                        return;
                    }
                }
            }

            // 400 and 503 are not in statusResults, so a 400 matching neither table gives -7999,
            // as do -1 and unregistered statuses.
            if (statusResults.containsKey(this.response.httpStatus)) {
                resultCode = statusResults.get(this.response.httpStatus).intValue();
            } else {
                resultCode = -7999;
            }
        }

        this.resultCode = resultCode;
    }

    static {
        // HTTP Statusチェック
        statusResults.put(429, -7001);
        statusResults.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, -7000);

        // I010001 - I010014 → -969
        final Map<String, Integer> syorikbErrorResults400 = new HashMap<String, Integer>();

        syorikbErrorResults400.put("I010001", -969);
        syorikbErrorResults400.put("I010002", -969);
        syorikbErrorResults400.put("I010003", -969);
        syorikbErrorResults400.put("I010004", -969);
        syorikbErrorResults400.put("I010005", -969);
        syorikbErrorResults400.put("I010006", -969);
        syorikbErrorResults400.put("I010007", -969);
        syorikbErrorResults400.put("I010008", -969);
        syorikbErrorResults400.put("I010009", -969);
        syorikbErrorResults400.put("I010010", -969);
        syorikbErrorResults400.put("I010011", -969);
        syorikbErrorResults400.put("I010012", -969);
        syorikbErrorResults400.put("I010013", -969);
        syorikbErrorResults400.put("I010014", -969);

        // I010015 → -966
        syorikbErrorResults400.put("I010015", -966);

        syorikbErrorResults.put(HttpURLConnection.HTTP_BAD_REQUEST, syorikbErrorResults400);

        // HTTP Status ERRORチェック
        Map<String, Integer> errorResults503 = new HashMap<String, Integer>();
        // 503 warnings give -7001, the same code as 429.
        errorResults503.put("W000001", -7001);
        errorResults503.put("W000002", -7001);
        errorResults.put(HttpURLConnection.HTTP_UNAVAILABLE, errorResults503);

        // HTTP Status ERRORチェック
        Map<String, Integer> errorResults400 = new HashMap<String, Integer>();
        // The 400 error_code table sits under the same status key as the syorikb table and is used
        // only when syorikb did not match.
        errorResults400.put("S000002", -7002);
        errorResults400.put("S000003", -965);
        errorResults400.put("S010012", -967);
        errorResults400.put("S010013", -968);
        errorResults.put(HttpURLConnection.HTTP_BAD_REQUEST, errorResults400);
    }
}
