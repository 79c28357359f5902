/*
 * Interprets error response bodies for the push API requests and turns them into error codes that
 * subclasses store through setErrorCode and setErrorDetail. Subclasses supply the request body,
 * endpoint and success parsing; parseResponse is final, so every subclass reads error bodies the
 * same way. The endTag picks the format: "[XFWERROR]" bodies take their code from a top-level
 * systemErrorCode, "[X21ERROR]" bodies from business.responseErrorCode, and a missing code falls
 * back to a fixed value for that tag. Fields found are kept in info for the caller.
 */
package app.push.result;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ErrorParser {
    /**
     * Replaced on every parse: cleared for an empty body, set to a fresh ErrorInfo once the body
     * is valid JSON, or set to a subclass result object by onSuccess.
     */
    public ErrorInfo info = null; // エラー情報格納用

    /**
     * リクエストボディの生成
     * @return リクエストボディ
     */
    public abstract String buildRequestBody();
    /**
     * エンドポイントの取得
     * @return エンドポイント
     */
    public abstract String getEndpoint();
    /**
     * エラーコードの取得
     * @return エラーコード
     */
    public abstract String getErrorCode();
    /**
     * エラー理由の取得
     * @return エラー理由
     */
    public abstract String getErrorDetail();
    /**
     * エラーレスポンスボディ解析
     * @param data レスポンスボディ文字列
     * @param endTag エラー種別タグ
     */
    public final void parseResponse(String data, String endTag){

        // TextUtils.isEmpty treats null and "" alike, so both take the empty-body path.
        if(TextUtils.isEmpty(data)) {
            // レスポンスデータが空の場合
            info = null;
            // With any other tag an empty body sets no code and only clears info.
            if ("[XFWERROR]".equals(endTag)) {
                setErrorCode("SVR_ERRXFWERROR0");
            } else if ("[X21ERROR]".equals(endTag)) {
                setErrorCode("SVR_ERRX21ERROR0");
            }
            return;
        }

        try {
            // Line breaks become spaces before the JSON parse.
            data = data.replace("\n", " ");
            JSONObject json = new JSONObject(data);

            // info exists from here on even if no field is found or parsing fails later, for
            // example on a business value that is not an object.
            info = new ErrorInfo(); // エラー情報格納用
            if ("[XFWERROR]".equals(endTag)) {
                String statusCode;
                if (json.has("systemErrorCode")) {
                    info.systemErrorCode = json.getString("systemErrorCode");
                    // For {"systemErrorCode":"E1"} the code set is "SRV_ERRE1".
                    statusCode = "SRV_ERR" + info.systemErrorCode;
                    setErrorCode(statusCode);
                } else {
                    setErrorCode("SVR_ERRXFWERROR0");
                }
            } else if ("[X21ERROR]".equals(endTag)) {
                String errorLevel = null;
                String systemErrorCode = null;
                if (json.has("errorLevel")) {
                    errorLevel = json.getString("errorLevel");
                }
                if (json.has("framework")) {
                    if (json.getJSONObject("framework")
                            .has("systemErrorCode"))
                        systemErrorCode = json.getJSONObject("framework")
                                .getString("systemErrorCode");
                }

                // business must be a JSON object; getJSONObject throws JSONException otherwise,
                // which lands in the catch below.
                if (json.has("business")) {
                    if (json.getJSONObject("business")
                            .has("businessErrorInfo")) {
                        String businessErrorInfo;

                        businessErrorInfo = json.getJSONObject("business").getString(
                                "businessErrorInfo");
                    }

                    if (json.getJSONObject("business").has("responseErrorCode"))
                        info.responseErrorCode = json.getJSONObject("business")
                                .getString("responseErrorCode");

                    if (json.getJSONObject("business").has("embeddedString")) {
                        JSONArray jsonArray1;

                        jsonArray1 = json.getJSONObject("business")
                                .getJSONArray("embeddedString");
                    }
                }

                String statusCode;
                // A business.responseErrorCode of "B2" gives "SRV_ERRB2", and an absent or empty
                // one falls back. A tag other than the two known ones parses the body but sets no
                // code.
                if (!TextUtils.isEmpty(info.responseErrorCode)) {
                    statusCode = "SRV_ERR" + info.responseErrorCode;
                    setErrorCode(statusCode);
                } else {
                    setErrorCode("SVR_ERRX21ERROR0");
                }
            }
        } catch (JSONException e) {
            // JSON解析に失敗した場合エラーとする。
            e.getMessage();
            // Any JSON failure sets the fixed library code and keeps the exception text as the
            // detail.
            setErrorCode("LIB_ERR999999999");
            setErrorDetail(e.toString());
        }

    }
    /**
     * レスポンスボディの解析
     * @param data レスポンスボディ文字列
     */
    public abstract void onSuccess(String data);
    /**
     * エラーコードの設定
     * @param code エラーコード
     */
    public abstract void setErrorCode(String code);
    /**
     * エラー理由の設定
     * @param detail エラー理由
     */
    public abstract void setErrorDetail(String detail);
}
