/*
 * Builds the body for the notification-opened result API, names its endpoint, and reads the
 * server's reply. buildRequestBody, onSuccess and the inherited parseResponse all report through
 * the same errorCode and errorDetail fields, so whichever runs last decides what getErrorCode and
 * getErrorDetail return. A success reply becomes a PlainErrorInfo holding only result, mapped to a
 * "SUCCESS" or "SRV_ERR" code.
 */
package app.push.result;

import android.text.TextUtils;

import app.widget.ServerBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知開封の結果登録APIのリクエスト／レスポンス専用
 */
public final class OpenedResultRequest extends ErrorParser {
    public String serviceId;           // サービスID
    public String packageName;         // パッケージ名
    public String msgId;               // メッセージ識別ID
    public String dataId;              // データID
    public String registrationId;      // 通知用登録ID
    public String notifiedTime;        // プッシュ通知受信時刻
    public String openedTime;          // 通知開封時刻
    /**
     * Written directly by this class and through setErrorCode by parseResponse; null until one of
     * them runs.
     */
    public String errorCode;
    public String errorDetail;

    @Override
    public final String buildRequestBody() {
        try {
            JSONObject json = new JSONObject(); // リクエストボディ用JSON
            json.put("service_id", serviceId);
            json.put("platform", "02");
            json.put("package_name", packageName);
            json.put("xAPL_msg_id", msgId);
            // data_id, notified_time and opened_time are sent only when non-empty; the other
            // fields are always put, and org.json drops a key whose value is null.
            if (!TextUtils.isEmpty(dataId)) json.put("data_id", dataId);
            json.put("registration_id", registrationId);
            if (!TextUtils.isEmpty(notifiedTime)) json.put("notified_time", notifiedTime);
            if (!TextUtils.isEmpty(openedTime)) json.put("opened_time", openedTime);
            return json.toString();
        } catch (JSONException e) {
            e.getMessage();
            errorCode = "LIB_ERR999999999";
            errorDetail = e.toString();
            // A null body means building failed; the code and detail set above say why.
            return null;
        }
    }

    @Override
    public final String getEndpoint() {
        // Fixed endpoint, unlike the static one in RegistrationRequest; the server setting
        // (ServerBase) decides which server it reaches.
        return ServerBase.point("https://push-api.example/apl-push/3/1.0/regist_opening_result");
    }

    @Override
    public final String getErrorCode() {
        return errorCode;
    }

    @Override
    public final String getErrorDetail() {
        return errorDetail;
    }

    @Override
    public final void onSuccess(String data) {
        // A null reply clears info and leaves errorCode unchanged.
        if (data == null) {
            info = null;
            return;
        }
        try {
            data = data.replaceAll("\n", " ");
            JSONObject json = new JSONObject(data); // レスポンスボディをJSONへ変換
            info = new PlainErrorInfo();
            // 処理結果
            if (json.has("result"))
                info.result = json.getString("result");
            // A missing or empty result gives the library code with no detail.
            if (TextUtils.isEmpty(info.result)) {
                errorCode = "LIB_ERR800000004";
                return;
            }
            // "999999999" and "100000000" map to "SRV_ERR" codes; any other result, such as "0",
            // gives "SUCCESS0".
            if (!info.result.equals("999999999") && !info.result.equals("100000000")) {
                errorCode = "SUCCESS" + info.result;
            } else {
                errorCode = "SRV_ERR" + info.result;
            }
        } catch (JSONException e) {
            // JSON解析に失敗した場合エラーとする。
            errorCode = "LIB_ERR800000004";
            // Unlike the empty-result case, a parse failure also records the exception text.
            errorDetail = e.toString();
        }
    }

    @Override
    public final void setErrorCode(String code) {
        errorCode = code;
    }

    @Override
    public final void setErrorDetail(String detail) {
        errorDetail = detail;
    }

}
