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
    public AccountStorage account;
    public final MetadataRepo cookies;
    public final UserProfile profile;

    public ApiRequest(Context context, UserProfile userProfile, MetadataRepo metadataRepo) {
        this.context = context;
        this.profile = userProfile;
        this.cookies = metadataRepo;
    }

    /**
     * Bits of i2 override arguments: 8 sets i to 0, 16 ignores linkedHashMap2, 32 clears z, 64
     * forces POST, 128 clears z2, 256 clears z3. For example, i2 = 72 gives i = 0 and POST.
     */
    public static StringApiResult executeRequest(ApiRequest apiRequest, String str, LinkedHashMap<String, String> linkedHashMap, ConnectType connectType, int i, LinkedHashMap<String, String> linkedHashMap2, boolean z, String str2, boolean z2, boolean z3, int i2) {
        int i3 = (i2 & 8) != 0 ? 0 : i;
        Map<String, String> map = null;
        if ((i2 & 16) == 0) {
            map = linkedHashMap2;
        }
        boolean z4 = z3;
        boolean z5 = false;
        boolean z6 = (i2 & 32) == 0 ? z : false;
        String str3 = (i2 & 64) != 0 ? "POST" : str2;
        boolean z7 = (i2 & 128) == 0 ? z2 : false;
        if ((i2 & 256) != 0) {
            z4 = false;
        }
        apiRequest.getClass();
        Intrinsics.checkNotNullParameter(str, "url");
        Intrinsics.checkNotNullParameter(str3, "requestMethod");
        if (linkedHashMap != null) {
            linkedHashMap.toString();
        }
        String buildQueryString = linkedHashMap != null ? AppUtils.buildQueryString(linkedHashMap) : null;
        LinkedHashMap linkedHashMap3 = new LinkedHashMap();
        // Content-Length counts UTF-8 bytes, not characters; a three-character query with one
        // two-byte character gives 4, and a null query gives 0.
        if (!z4) {
            byte[] bArr = new byte[0];
            if (buildQueryString != null) {
                Charset charset = StandardCharsets.UTF_8;
                Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                bArr = buildQueryString.getBytes(charset);
                Intrinsics.checkNotNullExpressionValue(bArr, "getBytes(...)");
            }
            linkedHashMap3.put("Content-Type", "application/x-www-form-urlencoded");
            linkedHashMap3.put("Content-Length", String.valueOf(bArr.length));
        }
        if (apiRequest.cookies != null) {
            // The plain cookie map (host to cookie text) the service sets before its requests.
            Map c = (Map) apiRequest.cookies.sessionValues;
            if (c == null) {
                c = new HashMap();
            }
            String authority = Uri.parse(str).getAuthority();
            // Only the first ';'-separated part for the URL's authority that contains g_smt_pasrp
            // is sent as the cookie.
            if (authority != null && c != null && !c.isEmpty()) {
                // String.valueOf turns a host missing from the map into "null", which matches
                // nothing, so the cookie header is sent empty.
                List<String> parts = StringsKt.split(String.valueOf(c.get(authority)), new String[]{";"}, false, 0);
                String str4 = "";
                Iterator<String> it = parts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String next = it.next();
                    if (StringsKt.indexOf(next, "g_smt_pasrp", 0, false) != -1) {
                        str4 = next;
                        break;
                    }
                }
                linkedHashMap3.put("cookie", str4);
            }
        }
        // Caller headers go in last, so they replace same-named defaults; entries with null values
        // are skipped.
        if (map != null) {
            for (String str5 : map.keySet()) {
                String str6 = map.get(str5);
                if (str6 != null) {
                    linkedHashMap3.put(str5, str6);
                }
            }
        }
        NotificationHelper notificationHelper = MyDocomoApplication.helper;
        StringApiResult stringApiResult = (StringApiResult) new TextRequest(apiRequest.context, apiRequest.cookies, null, str, str3, 40000, 40000, linkedHashMap3, buildQueryString, null, z5, i3, 31748).execute();
        // Status is reclassified only when z3 is false; otherwise the result is returned as
        // executed.
        if (!z4) {
            // A 503 on a connect-type data request becomes status 26 without the body being read.
            if (stringApiResult.responseCode == 503 && AppUtils.isConnectGetDataRequest(connectType)) {
                stringApiResult.status = 26;
            } else {
                String str7 = stringApiResult.body;
                if (str7 == null) {
                    stringApiResult.status = 9;
                } else {
                    // An empty body sets status 0 but still reaches JSON parsing, which throws on
                    // empty input, so the final status is 9.
                    if (str7.length() == 0) {
                        stringApiResult.status = 0;
                    }
                    try {
                        String str8 = stringApiResult.body;
                        Intrinsics.checkNotNull(str8);
                        JSONObject optJSONObject = new JSONObject(str8).optJSONObject("common");
                        String optString = optJSONObject != null ? optJSONObject.optString("result_code") : null;
                        if (optString != null && optString.length() != 0) {
                            // With z set, only result_code 1000, or 10FT when z2 is also set,
                            // keeps the status; any other code gives 9.
                            if (z6) {
                                String str9 = stringApiResult.body;
                                if (str9 == null || str9.length() == 0) {
                                    stringApiResult.status = 9;
                                } else {
                                    Intrinsics.checkNotNull(str9);
                                    JSONObject optJSONObject2 = new JSONObject(str9).optJSONObject("common");
                                    String optString2 = optJSONObject2 != null ? optJSONObject2.optString("result_code") : null;
                                    if (!"1000".equals(optString2) && (!z7 || !"10FT".equals(optString2))) {
                                        stringApiResult.status = 9;
                                    }
                                }
                            }
                        } else {
                            // A missing common object or an empty result_code gives 9.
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
     * A non-empty profile billPlan takes precedence; otherwise the plan comes from cached user
     * data keyed by dHash, or null when there is no account or loading returns false.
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
