/*
 * Derives an int error value from an explicit result code or, when none is given, from the success
 * flag and the SHS status of the response's delegate. Two static tables drive the lookup:
 * errorCodes for explicit codes and shsErrorCodes for two-character SHS statuses.
 */
package errorcodes;

import android.text.TextUtils;

import java.util.HashMap;

import jp.co.pelvaza.en.ap.model.SaitoKanSetsuzokuData;

import analytics3.AppUtils;
import app.core3.CallbackHandler;

public final class ShsErrorCode {
    public static final HashMap errorCodes;
    public final int errorValue;
    public final String code;
    public final CallbackHandler response;
    public static final HashMap shsErrorCodes;

    static {
        HashMap map = new HashMap();
        errorCodes = map;
        map.put("AW010001", -6000);
        map.put("AW030013", -6001);
        map.put("AE020001", -6001);
        map.put("AE030001", -6001);
        map.put("AE030002", -6001);
        map.put("AE030003", -6001);
        map.put("AE030004", -6001);
        map.put("AE030006", -6001);
        map.put("AE030007", -6001);
        map.put("AE030008", -6001);
        map.put("AE030009", -6001);
        map.put("AE040001", -6001);
        map.put("AE040002", -6001);
        map.put("AW010002", -6000);
        map.put("ILLEGAL_EXCEPTIN", -6999);
        HashMap shsMap = new HashMap();
        shsErrorCodes = shsMap;
        shsMap.put("11", -6002);
        shsMap.put("10", -6003);
        shsMap.put("12", -6004);
        shsMap.put("13", -6005);
        shsMap.put("14", -6006);
        shsMap.put("15", -6007);
    }

    /**
     * When code is empty, response must be non-null and its delegate a SaitoKanSetsuzokuData, or
     * the cast and the getShs call fail.
     */
    public ShsErrorCode(String code, CallbackHandler response, boolean success) {
        int value;
        AppUtils.getCallerMethodName();
        this.code = code;
        this.response = response;
        if (!TextUtils.isEmpty(code)) {
            HashMap map = errorCodes;
            // Unknown explicit codes give -6999; on this path the success flag and SHS status are
            // ignored.
            value = map.containsKey(code) ? ((Integer) map.get(code)).intValue() : -6999;
        } else {
            value = success ? 0 : -6001;
            // Any SHS status other than "00" overrides the result flag
            if (!"00".equals(((SaitoKanSetsuzokuData) response.delegate).getShs())) {
                String shs = ((SaitoKanSetsuzokuData) response.delegate).getShs();
                HashMap shsMap = shsErrorCodes;
                // Example: status "12" gives -6004 even when success is true. An unlisted or null
                // status gives -959.
                value = shsMap.containsKey(shs) ? ((Integer) shsMap.get(shs)).intValue() : -959;
            }
        }
        this.errorValue = value;
    }

    /**
     * Reads the status from the delegate each time rather than from a stored copy, so it has the
     * same cast requirement as the constructor.
     */
    public final String getShs() {
        return ((SaitoKanSetsuzokuData) this.response.delegate).getShs();
    }
}
