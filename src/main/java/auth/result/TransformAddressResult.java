/*
 * Maps the raw result of an address-transform call to one integer resultCode, where 0 means
 * success and failures fall in the -5000 range. The constructor sets errorFlag for a failed
 * request (httpStatus -1) or a 200 body missing address_code, address_sub or address_text. It also
 * sets it for an error body under a status in errorResults whose errors list is absent or has an
 * entry with neither error_code nor api_detail. The code is then chosen in this order: keepAlive,
 * debugLog, 200, the error_code table, the status table, and -5999 last.
 */
package auth.result;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiTransformAddressStructure;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TransformAddressResult {

    /**
     * The wrapped result; its response field holds the parsed 200 body and errorResponse the
     * parsed error body.
     */
    public final app.api.TransformAddressResult response;
    public final int resultCode;

    /**
     * Fallback code per HTTP status when no error_code matched: 429 gives -5001 and 504 gives
     * -5000.
     */
    public static final HashMap<Integer, Integer> statusResults = new HashMap<Integer, Integer>();
    /**
     * Per-status error_code tables; the validation step consults it as well, so adding a status
     * here also makes its error body mandatory.
     */
    public static final HashMap<Integer, Map<String, Integer>> errorResults = new HashMap<Integer, Map<String, Integer>>();

    // ==========================================================================================
    // コンストラクタ

    public TransformAddressResult(app.api.TransformAddressResult result) {
        int resultCode;
        this.response = result;

        // リクエストエラー
        boolean errorFlag = (this.response.httpStatus == -1);

        // レスポンスチェック
        if (!errorFlag) {
            if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {
                DimJpkiTransformAddressStructure.ResponseParam response = this.response.response;
                DimJpkiTransformAddressStructure.ResponseParam responseClone = null;
                if (response != null) {
                    responseClone = response.clone();
                }
                // All three address fields must be present; one missing field makes the 200 branch
                // return -5999.
                if (responseClone == null || responseClone.address_code == null || responseClone.address_sub == null || responseClone.address_text == null) {
                    errorFlag = true;
                }
            } else if (errorResults.containsKey(this.response.httpStatus)) {
                DimJpkiTransformAddressStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
                DimJpkiTransformAddressStructure.ErrorResponseParam errorResponseClone = null;
                if (errorResponse != null) {
                    errorResponseClone = errorResponse.clone();
                }
                if (errorResponseClone == null || errorResponseClone.errors == null) {
                    errorFlag = true;
                } else {
                    List<DimJpkiTransformAddressStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
                    for (DimJpkiTransformAddressStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
                        // An entry passes if it has error_code or api_detail; a null entry, or one
                        // lacking both, fails the whole list even when other entries are fine.
                        if ((entry == null) || (entry.error_code == null && entry.api_detail == null)) {
                            errorFlag = true;
                            break;
                        }
                    }
                }
            }
        }

        // keepAlive wins over debugLog, and both win over any HTTP status.
        if (this.response.keepAlive) {
            resultCode = -5000;
        } else if (this.response.debugLog) {
            resultCode = -5001;
        } else if (this.response.httpStatus == HttpURLConnection.HTTP_OK) {

            // 成功
            if (errorFlag) {

                // フォーマットエラー
                resultCode = -5999;
            } else {

                // 成功
                resultCode = 0;
            }
        } else if (errorResults.containsKey(this.response.httpStatus) && !errorFlag) {

            // HTTP Status ERRORチェック
            Map<String, Integer> errorResultMap = errorResults.get(this.response.httpStatus);

            // On this path the validation above has already required errorResponse and its errors
            // list to be present, so the loop below reads them without further null checks.
            DimJpkiTransformAddressStructure.ErrorResponseParam errorResponse = this.response.errorResponse;
            DimJpkiTransformAddressStructure.ErrorResponseParam errorResponseClone = null;
            if (errorResponse != null) {
                errorResponseClone = errorResponse.clone();
            }

            List<DimJpkiTransformAddressStructure.ErrorResponseErrorParam> errorResponseParamErrorsList = errorResponseClone.errors;
            // Entries with only api_detail pass validation but are skipped here; the first
            // error_code found in the table decides, e.g. 503 with [W000001] gives -5001.
            for (DimJpkiTransformAddressStructure.ErrorResponseErrorParam entry : errorResponseParamErrorsList) {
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

            // 503 is not in statusResults, so a 503 whose codes all miss the table ends at -5999.
            if (statusResults.containsKey(this.response.httpStatus)) {
                resultCode = statusResults.get(this.response.httpStatus);
            } else {
                resultCode = -5999;
            }
        } else if (statusResults.containsKey(this.response.httpStatus)) {
            // E.g. 429 gives -5001; a 503 that failed validation, -1 and any unregistered status
            // fall through to -5999.
            resultCode = statusResults.get(this.response.httpStatus);
        } else {
            resultCode = -5999;
        }

        this.resultCode = resultCode;
    }

    static {

        // HTTP Statusチェック
        statusResults.put(429, -5001);
        statusResults.put(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, -5000);

        // HTTP Status ERRORチェック
        Map<String, Integer> errorResults503 = new HashMap<String, Integer>();
        // Both 503 warning codes give -5001, the same code as 429.
        errorResults503.put("W000001", -5001);
        errorResults503.put("W000002", -5001);
        errorResults.put(HttpURLConnection.HTTP_UNAVAILABLE, errorResults503);
    }
}
