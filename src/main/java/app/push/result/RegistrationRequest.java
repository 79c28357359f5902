/*
 * Builds the body for the push registration API and reads its reply into a RegistrationResult
 * carrying result, data_id and permission_flag. The endpoint comes from the static endpointUrl, so
 * all instances share one address, and getEndpoint returns null until it is assigned. As in the
 * opened-result request, body building, reply parsing and parseResponse all write the same
 * errorCode and errorDetail.
 */
package app.push.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PUSH情報登録APIのリクエスト／レスポンス
 */
public final class RegistrationRequest extends ErrorParser {
    /**
     * Static: assigning it changes the endpoint of every RegistrationRequest, including ones
     * already built.
     */
    public static String endpointUrl; // エンドポイント
    public String serviceId;         // サービスID
    public String packageName;       // パッケージ名
    public String dataId;            // データID
    public String registrationId;    // 通知用登録ID
    public String permissionFlag;    // 通知許可フラグ
    public String appVersionCode;    // バージョンコード
    public String errorCode;
    public String errorDetail;

    @Override
    public final String buildRequestBody() {
        try {
            JSONObject json = new JSONObject(); // リクエストボディ用JSON
            json.put("service_id", serviceId);
            json.put("platform", "02");  // 常に"02"
            json.put("package_name", packageName);
            // Only service_id, platform and package_name are always put; registration_id is
            // optional here, unlike in the opened-result body.
            if (!TextUtils.isEmpty(dataId)) json.put("data_id", dataId);
            if (!TextUtils.isEmpty(registrationId)) json.put("registration_id", registrationId);
            if (!TextUtils.isEmpty(permissionFlag)) json.put("permission_flag", permissionFlag);
            if (!TextUtils.isEmpty(appVersionCode)) json.put("app_ver_code", appVersionCode);
            return json.toString();
        } catch (JSONException e) {
            errorCode = "LIB_ERR999999999";
            errorDetail = e.toString();
            // On failure the body is null, with the library code and exception text recorded.
            return null;
        }
    }

    @Override
    public final String getEndpoint() {
        return endpointUrl;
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
        // A null reply clears info and leaves the code unchanged.
        if (data == null) {
            info = null;
            return;
        }
        try {
            data = data.replace("\n", " ");
            JSONObject json = new JSONObject(data); // レスポンスボディをJSONへ変換
            // info is set to a RegistrationResult so the casts below succeed.
            info = new RegistrationResult();
            // 処理結果
            if (json.has("result"))
                info.result = json.getString("result");
            // A missing or empty result stops before data_id and permission_flag are read, leaving
            // them null.
            if (TextUtils.isEmpty(info.result)) {
                errorCode = "LIB_ERR800000004";
                return;
            }
            // データID
            if (json.has("data_id")) {
                ((RegistrationResult) info).dataId = json.getString("data_id");
            }
            // 通知用登録ID
            if (json.has("registration_id")) {
                json.getString("registration_id");
            }
            // 通知許可フラグ
            if (json.has("permission_flag")) {
                ((RegistrationResult) info).permissionFlag = json.getString("permission_flag");
            }

            // 処理結果に応じたコードを設定
            if (!info.result.equals("999999999") && !info.result.equals("100000000")) {
                // A result of "0" gives "SUCCESS0"; "999999999" or "100000000" gives an "SRV_ERR"
                // code with the same digits.
                errorCode = "SUCCESS" + info.result;
            } else {
                errorCode = "SRV_ERR" + info.result;
            }
        } catch (JSONException e) {
            // JSON解析に失敗した場合エラーとする。
            e.getMessage();
            // A malformed reply sets the library code and detail; info may already hold fields
            // read before the failure.
            errorCode = "LIB_ERR800000004";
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
