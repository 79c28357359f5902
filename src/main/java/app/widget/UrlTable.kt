/*
 * Holds three lookup tables of endpoint strings, built once when the object is first used: web
 * pages keyed by WebUrlType, API hosts and paths keyed by ApiEndpoint, and sign-in and domain
 * entries keyed by HostKey. Callers read the tables as public fields. The exception is getApiUrl,
 * which rewrites the REQUEST_SO_CONTRACT_API entry from the current settings before each lookup.
 * The values are plain strings and mix full URLs, bare hosts ending in a slash, and paths with no
 * host.
 */
package app.widget

import android.content.Context
import android.text.TextUtils
import jp.co.ixvano.mydocomo.MyDocomoApplication

object UrlTable {

/**
 * Grouped as dialog error pages, update-flow error pages, then coupon, manual, widget, version-up
 * and notice pages. Each entry is a full URL under the same host.
 */
@JvmField
val dialogErrorUrls: TypedEnumMap = TypedEnumMap(2, WebUrlType::class.java).apply {
    put(WebUrlType.DIALOG_AUTH_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_dialog_auth_error.html");
    put(WebUrlType.DIALOG_LOCK_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_dialog_lock_error.html");
    put(WebUrlType.DIALOG_DPCACCOUNT_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_dialog_dpcaccount_error.html");
    put(WebUrlType.DIALOG_OTHER_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_dialog_other_error.html");
    put(WebUrlType.D_ACCOUNT_MENU_PASSWORD_CHANGE_URL, "https://www.carrier.example/myportal/appli/r/dacount_menu.html");

    put(WebUrlType.UPDATE_AUTH_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_auth_error.html");
    put(WebUrlType.UPDATE_TWO_STEP_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_twostep_error.html");
    put(WebUrlType.UPDATE_LOCK_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_lock_error.html");
    put(WebUrlType.UPDATE_TERM_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_agree_error.html");
    put(WebUrlType.UPDATE_UNKNOWN_ERROR_URL, "https://www.carrier.example/myportal/appli/r/update_other_error.html");
    put(WebUrlType.COFIRM_DETAILS, "https://www.carrier.example/myportal/appli/r/confirm_details.html");
    put(WebUrlType.DEVICE_MODEL_INFO_CHANGE_URL, "https://www.carrier.example/myportal/products/mydapp_change_entry.php");

    put(WebUrlType.SPECIAL_COUPON_PRESET_URL, "https://www.carrier.example/myportal/appli/r/special_coup.html");
    put(WebUrlType.PLATINUM_COUPON_PRESET_URL, "https://www.carrier.example/myportal/appli/r/platinum_coup.html");
    put(WebUrlType.FORGOT_ID_PASSWORD_URL,"https://www.carrier.example/myportal/appli/r/manual_daccount_setting_forgot_id_password.html");
    put(WebUrlType.NOTES_URL, "https://www.carrier.example/myportal/appli/r/manual_daccount_setting_notes.html");       // 利用前のご留意事項
    put(WebUrlType.CREATE_DACCOUNT_URL, "https://www.carrier.example/myportal/appli/r/manual_daccount_setting_create_daccount.html");
    put(WebUrlType.ABOUT_DACCOUNT_URL, "https://www.carrier.example/myportal/appli/r/manual_daccount_setting_about_daccount.html");
    put(WebUrlType.APPLI_R_WIDGET_URL, "https://www.carrier.example/myportal/appli/r/widget.html");
    put(WebUrlType.VERSION_UP_INFORMATION_URL, "https://www.carrier.example/myportal/appli/r/update_detail.html"); // バージョンアップについて

    put(WebUrlType.DOCOMO_NOTICE_URL, "https://www.carrier.example/myportal/appli/r/notice.html");
}

/**
 * Most production keys have a _TEST twin that differs only in host. The _DUMMY and local entries
 * point at other hosts, and several share one value, such as the three *_DUMMY_API keys ending in
 * adjust_json/.
 */
@JvmField
val apiUrls: TypedEnumMap = TypedEnumMap(1, ApiEndpoint::class.java).apply {
    put(ApiEndpoint.API_HOST, "https://www.carrier.example/");

    put(ApiEndpoint.API_HOST_TEST, "https://gd.tz.carrier.example/")
    put(ApiEndpoint.API_HOST_DUMMY_API, "https://gd.tz.carrier.example/js/common/o2o/17v3/adjust/adjust_json/")
    put(ApiEndpoint.API_HOST_DUMMY, "https://192.168.11.6/Myportal/")

    // DEBUG ローカルサーバーでのjson検証用APIパス
    put(ApiEndpoint.API_HOST_LOCAL_ROOT, "https://192.168.1.153:9000/")
    put(ApiEndpoint.API_HOST_LOCAL_DEFAULT_JSON, "https://192.168.1.153:9000/js/common/o2o/20m4/adjust/default_appli/")

    // DEBUG MSEサーバー検証用APIパス
    put(ApiEndpoint.API_HOST_MSE_ROOT, "https://myportal-env.example/")

    put(ApiEndpoint.ACCOUNT_LIST_API_DUMMY_API, "https://gd.tz.carrier.example/js/common/o2o/17v3/adjust/debug.html")
    put(ApiEndpoint.API_NEW_HOST, "https://www.carrier.example/")

    put(ApiEndpoint.API_NEW_HOST_TEST, "https://gd.tz.carrier.example/")
    put(ApiEndpoint.API_D_POINT_HOST, "https://www.carrier.example/")
    put(ApiEndpoint.API_D_POINT_HOST_TEST, "https://gd.tz.carrier.example/")
    put(ApiEndpoint.REFERER_UNIVERSAL_API, "https://www.carrier.example/")
    put(ApiEndpoint.REFERER_UNIVERSAL_API_TEST, "https://gd.tz.carrier.example/")
    // These five entries are paths with no scheme or host, unlike the full URLs around them, and
    // none has a _TEST twin.
    put(ApiEndpoint.REQUEST_FEE_DETAIL_API, "cgi7m/iden/v3_0/getusagefeecontinf")
    put(ApiEndpoint.REQUEST_DATA_TRAFFIC_API, "cgi7m/iden/getdatareferenceinf")
    // getApiUrl overwrites this value on each call, so this path only holds until the first
    // getApiUrl call. REQUEST_SO_CONTRACT_API_DUMMY keeps the same path and getApiUrl leaves it
    // alone.
    put(ApiEndpoint.REQUEST_SO_CONTRACT_API, "cgi7m/getsocontractinf")
    put(ApiEndpoint.REQUEST_SO_CONTRACT_API_DUMMY, "cgi7m/getsocontractinf")
    put(ApiEndpoint.REQUEST_PARENTAL_INFO_API, "cgi7m/iden/parentalcontrolinf")
    // Full URLs that carry their own hosts, unlike the paths above.
    put(ApiEndpoint.REQUEST_D_POINT_API, "https://apis.raftel-d.carrier.example/gx1/v1/dpointinfo")
    put(ApiEndpoint.REQUEST_D_POINT_API_TEST, "https://apis.dev.raftel-d.carrier.example/gx1/v1/dpointinfo")
    put(ApiEndpoint.API_GET_ROOT_PASSWORD, "https://www.carrier.example/cgi7m/getrtpass")
    put(ApiEndpoint.API_GET_ROOT_PASSWORD_TEST, "https://gd.tz.carrier.example/cgi7m/getrtpass")
    put(ApiEndpoint.API_GET_ROOT_PASSWORD_DUMMY_API, "https://gd.tz.carrier.example/js/common/o2o/17v3/adjust/adjust_json/")
    put(ApiEndpoint.API_GET_ROOT_PASSWORD_DUMMY, "https://192.168.11.6/Myportal/cgi7m/getrtpass")
    put(ApiEndpoint.API_EDIT_OMIT_SPECSTATE, "https://www.carrier.example/cgi7m/editomitspecstate")
    put(ApiEndpoint.API_EDIT_OMIT_SPECSTATE_TEST, "https://gd.tz.carrier.example/cgi7m/editomitspecstate")
    put(ApiEndpoint.API_EDIT_OMIT_SPECSTATE_DUMMY_API, "https://gd.tz.carrier.example/js/common/o2o/17v3/adjust/adjust_json/")
    put(ApiEndpoint.API_DIMS_MYD_CONFIRMATION_DUMMY, "https://192.168.11.6/Myportal/Maintenance/dims_myd_confirmation.json")
    put(ApiEndpoint.API_DIMS_MYD_APP_CONTROL_DUMMY, "https://192.168.11.6/Myportal/Maintenance/dims_mydapp_control.json")
    put(ApiEndpoint.API_EDIT_OMIT_SPECSTATE_DUMMY, "https://192.168.11.6/Myportal/cgi7m/editomitspecstate")
    put(ApiEndpoint.REQUEST_FETCH_USER_INFO_API, "https://service.smt.carrier.example/krl/external/krcap/v1.0/fetchUserInfo")
    put(ApiEndpoint.REQUEST_FETCH_USER_INFO_API_TEST, "https://ve.m.service.smt.carrier.example/krl/external/krcap/v1.0/fetchUserInfo")
    put(ApiEndpoint.REQUEST_PUSH_APL_BASE, "https://service.smt.carrier.example/apl-push/1/1.0/regist_push_key")
    put(ApiEndpoint.REQUEST_PUSH_APL_BASE_TEST, "https://ve.m.service.smt.carrier.example/apl-push/1/1.0/regist_push_key")
}

/**
 * The ARCV_HOST entries carry a return address in the rl query parameter, already percent-encoded
 * and ending at the getsocontractinf path. The _BY_TOKEN variants differ only in the auth path
 * segment, and both dummy keys share one value.
 */
@JvmField
val webUrls: TypedEnumMap = TypedEnumMap(0, HostKey::class.java).apply {
    put(HostKey.SIMPLE_URL, "https://www.carrier.example");
    put(HostKey.ARCV_HOST, "https://cfg.smt.carrier.example/auth/cgi/anidlogin?rl=https%3A%2F%2Fwww.carrier.example%2Fcgi7m%2Fgetsocontractinf")
    put(HostKey.ARCV_HOST_TEST, "https://ve.m.cfg.smt.carrier.example/auth/cgi/anidlogin?rl=https%3A%2F%2Fgd.tz.carrier.example%2Fcgi7m%2Fgetsocontractinf")
    put(HostKey.ARCV_HOST_DUMMY, "https://192.168.11.6/testMyportal/arcv/index.html")
    put(HostKey.ARCV_HOST_BY_TOKEN, "https://cfg.smt.carrier.example/auth/cgi/aplpwdauth?rl=https%3A%2F%2Fwww.carrier.example%2Fcgi7m%2Fgetsocontractinf")
    put(HostKey.ARCV_HOST_TEST_BY_TOKEN, "https://ve.m.cfg.smt.carrier.example/auth/cgi/aplpwdauth?rl=https%3A%2F%2Fgd.tz.carrier.example%2Fcgi7m%2Fgetsocontractinf")
    put(HostKey.ARCV_HOST_DUMMY_BY_TOKEN, "https://192.168.11.6/testMyportal/arcv/index.html")
    // A bare domain with a leading dot and no scheme, unlike every other value in these tables.
    put(HostKey.WEBVIEW_AUTH_INFO_ADDED_DOMAIN, ".carrier.example")
    put(HostKey.COOKIE_OPERATION_ERROR, "https://www.carrier.example/myportal/appli/r/cookie_operation_error.html")
}

/**
 * Example: with useSoEol "1", a lookup of REQUEST_SO_CONTRACT_API gives
 * "myportal/so/getsocontractinf.php". With any other value, null included since TextUtils.equals
 * treats null as unequal, it gives "cgi7m/getsocontractinf". Other keys return their table value
 * unchanged.
 */
@JvmStatic
fun getApiUrl(context: Context, key: app.widget.ApiEndpoint): String? {
    // Settings are read fresh on each call, so a change to useSoEol shows at the next lookup. The
    // cast needs the application context to be the app's own Application subclass.
    val isSoContract: Boolean = TextUtils
        .equals((context.applicationContext as MyDocomoApplication).getSettings().useSoEol, "1")
    if (isSoContract) {
        // This put goes into the shared apiUrls, not a per-call copy, so every later lookup sees
        // its effect. The else branch puts the earlier path back.
        apiUrls.put(ApiEndpoint.REQUEST_SO_CONTRACT_API, "myportal/so/getsocontractinf.php")
    } else {
        apiUrls.put(ApiEndpoint.REQUEST_SO_CONTRACT_API, "cgi7m/getsocontractinf")
    }
    // The cast returns whatever the table holds for key after the rewrite above.
    return apiUrls[key] as String?
}
}
