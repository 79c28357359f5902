/*
 * Sends a form-encoded HTTP request through TextRequest and judges the reply, and resolves a
 * user's bill plan. executeRequest first applies the defaultsMask overrides to its arguments. It
 * then builds the headers in a fixed order: content headers, then one cookie segment for the URL's
 * host, then the caller's headers. It runs the request and, unless a raw result was asked for,
 * sets the result status from the HTTP code and from the JSON common.result_code. getBillPlan
 * reads the plan from the profile, or else from user data cached on file for the given account.
 */
package app.datausage;

import common.BaseDataModel;
import common.MetadataRepo;

import app.util.UserProfile;

import app.util2.AppUtils;
import app.util2.NotificationHelper;

import api.ConnectType;
import api.StringApiResult;
import api.TextRequest;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.gson.BasicData;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.UserDataCache;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest extends BaseRequest {
    /**
     * The constructor does not set this, so it stays null until something assigns it; getBillPlan
     * takes its account as a parameter instead of reading this field.
     */
    public AccountStorage account;
    /**
     * Passed to TextRequest and read for per-host cookie text; when null, no cookie header is
     * added.
     */
    public final MetadataRepo cookies;
    public final UserProfile profile;

    public ApiRequest(Context context, UserProfile userProfile, MetadataRepo metadataRepo) {
        this.context = context;
        this.profile = userProfile;
        this.cookies = metadataRepo;
    }

    /**
     * Bits of defaultsMask override arguments: 8 sets errorCode to 0, 16 ignores headers, 32 clears
     * checkResultCode, 64 forces POST, 128 clears allow10FT, 256 clears rawResult. For example,
     * defaultsMask = 72 gives errorCode = 0 and POST.
     */
    public static StringApiResult executeRequest(ApiRequest apiRequest, String url, LinkedHashMap<String, String> params, ConnectType connectType, int errorCode, LinkedHashMap<String, String> headers, boolean checkResultCode, String requestMethod, boolean allow10FT, boolean rawResult, int defaultsMask) {
        int failureCode = (defaultsMask & 8) != 0 ? 0 : errorCode;
        Map<String, String> extraHeaders = null;
        if ((defaultsMask & 16) == 0) {
            extraHeaders = headers;
        }
        boolean returnRaw = rawResult;
        boolean enableGzip = false;
        boolean checkResult = (defaultsMask & 32) == 0 ? checkResultCode : false;
        String method = (defaultsMask & 64) != 0 ? "POST" : requestMethod;
        boolean accept10FT = (defaultsMask & 128) == 0 ? allow10FT : false;
        if ((defaultsMask & 256) != 0) {
            returnRaw = false;
        }
        apiRequest.getClass();
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(method, "requestMethod");
        if (params != null) {
            params.toString();
        }
        // The same string is used to size Content-Length and is sent as the request body, so null
        // params give a null body and a length of 0.
        String buildQueryString = params != null ? AppUtils.buildQueryString(params) : null;
        LinkedHashMap requestHeaders = new LinkedHashMap();
        // Content-Length counts UTF-8 bytes, not characters: a body holding only "é" is one char
        // but 2 bytes, so the header says 2.
        if (!returnRaw) {
            byte[] bodyBytes = new byte[0];
            if (buildQueryString != null) {
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                bodyBytes = buildQueryString.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bodyBytes, "getBytes(...)");
            }
            requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");
            requestHeaders.put("Content-Length", String.valueOf(bodyBytes.length));
        }
        if (apiRequest.cookies != null) {
            // The plain cookie map (host to cookie text) the service sets before its requests.
            Map cookiesByHost = (Map) apiRequest.cookies.sessionValues;
            if (cookiesByHost == null) {
                cookiesByHost = new HashMap();
            }
            String authority = Uri.parse(url).getAuthority();
            if (authority != null && cookiesByHost != null && !cookiesByHost.isEmpty()) {
                // A host with no entry gives String.valueOf(null), which is "null"; that has no
                // marker segment, so an empty cookie header is still sent. Splitting on ";" alone
                // keeps any leading space on later segments.
                List<String> parts = StringsKt.split(String.valueOf(cookiesByHost.get(authority)), new String[]{";"}, false, 0);
                String cookie = "";
                Iterator<String> it = parts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    if (StringsKt.indexOf(next, "g_smt_pasrp", 0, false) != -1) {
                        cookie = next;
                        break;
                    }
                }
                // Only the first segment containing the marker is sent, never the whole cookie
                // string, and the header key is lower-case "cookie".
                requestHeaders.put("cookie", cookie);
            }
        }
        // These are put last into the insertion-ordered map, so a caller header with the same
        // exact key replaces Content-Type, Content-Length or cookie; null values are skipped
        // rather than sent.
        if (extraHeaders != null) {
            for (String name : extraHeaders.keySet()) {
                String value = extraHeaders.get(name);
                if (value != null) {
                    requestHeaders.put(name, value);
                }
            }
        }
        NotificationHelper notificationHelper = MyDocomoApplication.helper;
        // The method comes from the mask override, the headers are those built above, the query
        // string is the body, and gzip is off.
        StringApiResult stringApiResult = (StringApiResult) new TextRequest(apiRequest.context, apiRequest.cookies, null, url, method, 40000, 40000, requestHeaders, buildQueryString, null, enableGzip, failureCode, 31748).execute();
        // Status is reclassified only when rawResult is false; otherwise the result is returned as
        // executed.
        if (!returnRaw) {
            // A 503 sets status 26 only for connect types that isConnectGetDataRequest accepts,
            // and then the body is not parsed; other 503s fall through to the body checks.
            if (stringApiResult.responseCode == 503 && AppUtils.isConnectGetDataRequest(connectType)) {
                stringApiResult.status = 26;
            } else {
                String body = stringApiResult.body;
                if (body == null) {
                    stringApiResult.status = 9;
                } else {
                    if (body.length() == 0) {
                        stringApiResult.status = 0;
                    }
                    // Any exception while parsing or checking the body, including invalid JSON,
                    // ends in status 9.
                    try {
                        String responseBody = stringApiResult.body;
                        Intrinsics.checkNotNull(responseBody);
                        JSONObject optJSONObject = new JSONObject(responseBody).optJSONObject("common");
                        String optString = optJSONObject != null ? optJSONObject.optString("result_code") : null;
                        // optString returns an empty string when result_code is absent, so a
                        // missing common object or an absent or empty code both give status 9.
                        if (optString != null && optString.length() != 0) {
                            // With checkResultCode set, only result_code 1000, or 10FT when allow10FT is also set,
                            // keeps the status; any other code gives 9.
                            if (checkResult) {
                                String checkedBody = stringApiResult.body;
                                if (checkedBody == null || checkedBody.length() == 0) {
                                    stringApiResult.status = 9;
                                } else {
                                    Intrinsics.checkNotNull(checkedBody);
                                    JSONObject optJSONObject2 = new JSONObject(checkedBody).optJSONObject("common");
                                    String optString2 = optJSONObject2 != null ? optJSONObject2.optString("result_code") : null;
                                    if (!"1000".equals(optString2) && (!accept10FT || !"10FT".equals(optString2))) {
                                        stringApiResult.status = 9;
                                    }
                                }
                            }
                        } else {
                            stringApiResult.status = 9;
                        }
                    } catch (Exception unused) {
                        stringApiResult.status = 9;
                    }
                }
            }
        }
        return stringApiResult;
    }

    /**
     * A non-empty profile billPlan wins and is looked up under the "bill_plan" key. Otherwise the
     * cached user data is loaded by the account's dHash and its plan is returned. The result is
     * null when there is no account or the file does not load.
     */
    public final String getBillPlan(AccountStorage accountStorage) throws JSONException {
        if (!AppUtils.isNullOrEmpty((String) this.profile.billPlan)) {
            return BaseDataModel.getValueByKey("bill_plan", (String) this.profile.billPlan);
        }
        if (accountStorage == null) {
            return null;
        }
        UserDataCache userDataCache = new UserDataCache(this.context);
        if (userDataCache.loadFromFile(accountStorage.dHash)) {
            return BasicData.fromJson(userDataCache.toJsonString()).getPlan();
        }
        return null;
    }
}
