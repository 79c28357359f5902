/*
 * Maps a result code string to a negative int error value using its own table, with values in the
 * -2000 range, separate from the other error-code classes.
 */
package errorcodes;

import android.text.TextUtils;

import java.util.HashMap;

import analytics3.AppUtils;

public final class ErrorCode {
    public static final HashMap errorCodes;
    public final int errorValue;
    public final String code;

    static {
        HashMap map = new HashMap();
        errorCodes = map;
        map.put("AE020001", -2000);
        map.put("AE030002", -2001);
        map.put("AE030003", -2001);
        map.put("AE030004", -2001);
        map.put("AE030006", -2001);
        map.put("AE030007", -2001);
        map.put("AE030008", -2001);
        map.put("AE030009", -2001);
        map.put("AE040001", -2001);
        map.put("AE040002", -2001);
        map.put("AW010001", -2001);
        map.put("AW010002", -2000);
        map.put("AW040010", -2000);
        map.put("ILLEGAL_EXCEPTIN", -2999);
    }

    public ErrorCode(String code) {
        AppUtils.getCallerMethodName();
        this.code = code;
        int value = 0;
        // Null or empty gives 0. An unknown code gives -2999, as ILLEGAL_EXCEPTIN does, while
        // "AW010002" gives -2000.
        if (!TextUtils.isEmpty(code)) {
            HashMap map = errorCodes;
            value = map.containsKey(code) ? ((Integer) map.get(code)).intValue() : -2999;
        }
        this.errorValue = value;
    }
}
