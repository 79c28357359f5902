/*
 * Fetches d point data over HTTP, stores the raw response in the inherited profile, and reads
 * single fields back out of profile JSON. requestDPoint builds a GET URL with a fixed ptn_code
 * query and sends matching Referer and Origin headers. It writes the body to profile.dPointJson
 * and turns every failure into status 17, recording a reason code in the repo held in the
 * inherited cookies field. getDPointClubNo and isResultOk read that stored body, so they reflect
 * the latest requestDPoint call; getDocomoId reads profile.infoJson instead.
 */
package app.datausage;

import app.util.UserProfile;

import app.widget.ApiEndpoint;
import app.widget.UrlTable;

import kotlin.Unit;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedHashMap;

import api.ConnectType;
import api.StringApiResult;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import common.MetadataRepo;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.model.AccountStorage;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class DPointRequest extends ApiRequest {
    public DPointRequest(Context context, UserProfile userProfile, MetadataRepo metadataRepo) {
        super(context, userProfile, metadataRepo);
    }

    /**
     * Returns docomoAccountInfo.docomoId from profile.infoJson. It returns "" when infoJson is
     * empty, when either key is missing, when docomoId is null, or when docomoAccountInfo is not
     * an object, because getJSONObject then throws into the catch.
     */
    public String getDocomoId() {
        String infoJson = (String) this.profile.infoJson;
        String docomoId = "";
        if (!TextUtils.isEmpty(infoJson)) {
            try {
                JSONObject json = new JSONObject(infoJson == null ? "" : infoJson);
                if (json.has("docomoAccountInfo")) {
                    JSONObject accountInfo = json.getJSONObject("docomoAccountInfo");
                    if (accountInfo.has("docomoId") && !accountInfo.isNull("docomoId")) {
                        String string = accountInfo.getString("docomoId");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "infoJsonObj.getString(My\u2026O_RESPONSE_KEY_DOCOMO_ID)");
                        docomoId = string;
                    }
                }
            } catch (JSONException e) {
                // malformed JSON: fall back to an empty ID
            }
        }
        return docomoId;
    }

    /**
     * Returns data.d_pt_club_info.d_pt_club_no from profile.dPointJson as stored, without the
     * AppUtils.convertItem step that DPointInfoParser applies. It returns "" when the body is
     * empty, when any level is missing or null, or when parsing fails.
     */
    public String getDPointClubNo() {
        String pointJson = (String) this.profile.dPointJson;
        String clubNo = "";
        if (!TextUtils.isEmpty(pointJson)) {
            try {
                JSONObject json = new JSONObject(pointJson == null ? "" : pointJson);
                if (json.has("data")) {
                    JSONObject data = json.getJSONObject("data");
                    if (data.has("d_pt_club_info") && !data.isNull("d_pt_club_info")) {
                        JSONObject clubInfo = data.getJSONObject("d_pt_club_info");
                        if (clubInfo.has("d_pt_club_no") && !clubInfo.isNull("d_pt_club_no")) {
                            String string = clubInfo.getString("d_pt_club_no");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "dptClubJsonObj.getString\u2026ESPONSE_KEY_D_PT_CLUB_NO)");
                            clubNo = string;
                        }
                    }
                }
            } catch (JSONException e) {
                // malformed JSON: fall back to an empty club number
            }
        }
        return clubNo;
    }

    /**
     * Sets these reason codes in the repo. Status 9 from the request sets 17, unless the code is
     * already 26. A body that fails to parse sets 17, a parsed body without common sets 48, and a
     * body with common but missing data or common.result_code sets 49. Any result still at 9 is
     * returned as 17.
     */
    public StringApiResult requestDPoint(ConnectType connectType) {
        Integer num;
        LinkedHashMap paramMap = new LinkedHashMap();
        paramMap.put("ptn_code", "0044");
        paramMap.toString();
        String queryString = AppUtils.buildQueryString(paramMap);
        AccountStorage accountStorage = this.account;
        if (accountStorage != null) {
            accountStorage.getCookieText();
        }
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        NotificationHelper notificationHelper = MyDocomoApplication.helper;
        StringBuilder sb = new StringBuilder();
        String apiUrl = UrlTable.getApiUrl(context, ApiEndpoint.REQUEST_D_POINT_API);
        // A null API URL becomes "", so the request URL is then just "?" followed by the query.
        if (apiUrl == null) {
            apiUrl = "";
        }
        sb.append(apiUrl);
        sb.append('?');
        sb.append(queryString);
        String requestUrl = sb.toString();
        LinkedHashMap headers = new LinkedHashMap();
        String refererUrl = UrlTable.getApiUrl(context, ApiEndpoint.REFERER_UNIVERSAL_API);
        // drop everything from the last "/" when the referer URL ends with a slash
        String referer = (refererUrl == null || !StringsKt.endsWith(refererUrl, "/", false)) ? refererUrl : StringsKt.substringBeforeLast(refererUrl, "/", refererUrl);
        if (referer == null) {
            referer = "";
        }
        // Example: a referer of "a/b/" becomes "a/b", and that same value is sent as both Referer
        // and Origin.
        headers.put("Referer", referer);
        headers.put("Origin", referer);
        StringApiResult result = ApiRequest.executeRequest(this, requestUrl, null, connectType, 26, headers, false, "GET", false, false, 384);
        // The body is saved before any status check, so a failed call still overwrites dPointJson,
        // possibly with null.
        this.profile.dPointJson = result.body;
        int status = result.status;
        MetadataRepo metadataRepo = this.cookies;
        if (9 == status) {
            // A resultCode of 26 that is already set is kept; in every other case 17 is recorded.
            if (metadataRepo == null || (num = (Integer) metadataRepo.resultCode) == null || num.intValue() != 26) {
                if (metadataRepo != null) {
                    metadataRepo.resultCode = 17;
                }
            }
        } else {
            try {
                String body = result.body;
                // A null or empty body makes this constructor throw, so it goes to the catch and
                // records 17. The emptiness test on the next line therefore only acts on bodies
                // that parse.
                JSONObject json = new JSONObject(body != null ? body : "");
                // Example: a body of "{}" parses but has no common, so it takes the else branch
                // and records 48.
                if (!TextUtils.isEmpty(result.body) && !json.isNull("common")) {
                    if (json.isNull("data") || json.getJSONObject("common").isNull("result_code")) {
                        result.status = 9;
                        if (metadataRepo != null) {
                            metadataRepo.resultCode = 49;
                        }
                    }
                } else {
                    result.status = 9;
                    if (metadataRepo != null) {
                        metadataRepo.resultCode = 48;
                    }
                }
            } catch (JSONException e) {
                result.status = 9;
                if (metadataRepo != null) {
                    metadataRepo.resultCode = 17;
                }
            }
        }
        // Callers never see 9, because every failure path above ends here as 17; the reason is
        // left only in the repo's resultCode.
        if (9 == result.status) {
            result.status = 17;
        }
        return result;
    }

    /**
     * Returns false only when common.result_code in dPointJson is exactly "10A3". When parsing
     * fails, Unit.INSTANCE is compared instead.
     */
    public boolean isResultOk() {
        Object string;
        try {
            String pointJson = (String) this.profile.dPointJson;
            if (pointJson == null) {
                pointJson = "";
            }
            string = new JSONObject(pointJson).getJSONObject("common").getString("result_code");
        } catch (JSONException e) {
            // Unit.INSTANCE never equals a String, so a null, empty or malformed dPointJson makes
            // this method return true.
            string = Unit.INSTANCE;
        }
        return string == null || !string.equals("10A3");
    }
}
