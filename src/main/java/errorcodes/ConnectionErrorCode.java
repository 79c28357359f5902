/*
 * Translates a server result code string into a negative int error value through a fixed static
 * table, keeping the code and the CallbackHandler it came with.
 */
package errorcodes;

import android.text.TextUtils;

import app.core3.CallbackHandler;

import java.util.HashMap;

import analytics3.AppUtils;

public final class ConnectionErrorCode {
    /**
     * Filled once in the static initializer. Several codes share a value; for example, every
     * 30099xxx entry listed gives -3001.
     */
    public static final HashMap errorCodes;
    public final String code;
    public final CallbackHandler response;
    public final int errorValue;

    static {
        HashMap map = new HashMap();
        errorCodes = map;
        map.put("10000010", -3000);
        map.put("10099010", -3001);
        map.put("10099040", -3001);
        map.put("10099050", -3001);
        map.put("10099060", -3001);
        map.put("10099070", -3001);
        map.put("30000010", -3400);
        map.put("30000020", -3300);
        map.put("30000030", -3200);
        map.put("30000040", -3100);
        map.put("30025010", -3003);
        map.put("30025020", -3002);
        map.put("30099010", -3001);
        map.put("30099020", -3001);
        map.put("30099030", -3001);
        map.put("30099040", -3001);
        map.put("30099050", -3001);
        map.put("30099060", -3001);
        map.put("30099070", -3001);
        map.put("30099080", -3001);
        map.put("30099090", -3001);
        map.put("AE030001", -3001);
        map.put("AW030002", -3000);
        map.put("AW030005", -3000);
        map.put("AW030006", -3000);
        map.put("ILLEGAL_EXCEPTIN", -3999);
    }

    public ConnectionErrorCode(String code, CallbackHandler response) {
        AppUtils.getCallerMethodName();
        this.code = code;
        this.response = response;
        int value = 0;
        // A null or empty code yields 0. A non-empty code missing from the table yields -3999, the
        // same value as the ILLEGAL_EXCEPTIN entry, so "XYZ" and "ILLEGAL_EXCEPTIN" cannot be told
        // apart by errorValue.
        if (!TextUtils.isEmpty(code)) {
            HashMap map = errorCodes;
            value = map.containsKey(code) ? ((Integer) map.get(code)).intValue() : -3999;
        }
        this.errorValue = value;
    }
}
