/*
 * Holds static helpers for string checks and conversion, regex field validation, Bundle and
 * serialization handling, cookie lookup, package queries and bit tests. The response and parameter
 * validators build on matchesPattern, which maps a small integer kind to one of eight fixed
 * regular expressions. formatWithParts feeds the date split made by parseDateParts into
 * MessageFormat. toHalfWidth consults charMap, filled once in the static initializer, before an
 * arithmetic fallback. There is no instance state, and charMap is shared by all callers.
 */
package analytics3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;

import app.push.result.ErrorInfo;

import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiRecoveryDAccountStructure;
import com.ixvano.android.idverifysdk.auth.net.structure.DimJpkiUpdateOnlineIdenInfoStructure;

import text.StringHasher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AppUtils {
    // Character replacements used by toHalfWidth before the full-width range fallback.
    public static final HashMap charMap = new HashMap();

    static {
        // toHalfWidth looks keys up as one-character strings, so only single-character keys can
        // match; a hit here wins over the full-width offset rule, and a repeated key keeps the
        // last value put.
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
        charMap.put("", "");
    }

    /**
     * TextUtils.isEmpty rejects null and empty input first, so equals is never invoked on a null
     * reference.
     */
    public static boolean isExpectedValue(String value) {
        return !TextUtils.isEmpty(value) && value.equals("");
    }

    /**
     * trim() strips leading and trailing characters up to U+0020, so "  " counts as blank while an
     * ideographic space U+3000 does not.
     */
    public static boolean isBlank(String input) {
        return input == null || input.trim().isEmpty();
    }

    /**
     * Copies by writing the object graph to a byte array and reading it back, so every reachable
     * object must be Serializable; any IOException or ClassNotFoundException yields null, which
     * looks the same as a null input.
     */
    public static Serializable deepCopy(Serializable input) {
        if (input == null) {
            return null;
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(input);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            return (Serializable) new ObjectInputStream(byteArrayInputStream).readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * API 33 and above need the PackageInfoFlags overload, so the int flags are wrapped there and
     * passed directly on older versions; NameNotFoundException from either path reaches the
     * caller.
     */
    public static PackageInfo getPackageInfoCompat(PackageManager pm, String packageName, int flags) throws PackageManager.NameNotFoundException {
        getCallerMethodName();
        boolean isAboveTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        getCallerMethodName();
        return isAboveTiramisu ? pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags)) : pm.getPackageInfo(packageName, flags);
    }

    /**
     * Returns null for a null bundle, a missing key, or a value of another type, so a non-null
     * result can be cast to expectedType without ClassCastException.
     */
    public static Serializable getSerializableOfType(Bundle bundle, String key, Class<?> expectedType) {
        Serializable value = null;
        if (bundle != null) {
            value = bundle.getSerializable(key);
            if (value == null || !expectedType.isInstance(value)) {
                value = null;
            }
        }
        return value;
    }

    /**
     * Reads the frame at fixed index 3 of the current thread's stack trace, so which method it
     * names depends on how many frames sit above the call.
     */
    public static String getCallerMethodName() {
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    // Logs the name of the method that called trace().
    public static void trace() {
        Log.v("AppUtils", getCallerMethodName());
    }

    /**
     * Unlike isBlank this does not trim, so " " is not empty.
     */
    public static boolean isEmptyString(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmptyString(value);
    }

    // True only when every value is non-null and non-empty.
    public static boolean allNotEmpty(String... values) {
        // With no arguments the loop never runs and the result is true.
        for (String value : values) {
            if (isEmptyString(value)) {
                return false;
            }
        }
        return true;
    }

    public static String getCookie(String cookieUrl, String domain) {
        return getCookie2(cookieUrl, domain);
    }

    public static boolean isPackageInstalled(Context context) {
        boolean installed = true;
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            // Flag value 1 is passed as the int flags; a missing package raises
            // NameNotFoundException, which becomes a null PackageInfo so the method answers false
            // instead of throwing.
            packageInfo = getPackageInfoCompat(pm, "", 1);
        } catch (PackageManager.NameNotFoundException e) {
            SharedHelper.getInstance();
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        }
        return installed;
    }

    public static boolean isSuccessCode(String code) {
        boolean success = false;
        getCallerMethodName();
        // A null code skips the switch and keeps this true, so null, "00" and an unlisted code
        // such as "05" return true, while "01", "02" and "03" return false.
        boolean result = true;
        if (code != null) {
            switch (code) {
                default:
                    // unknown codes are reported, then treated like "00"
                    SharedHelper.ensureInstance();
                case "00":
                    success = true;
                    break;
                case "01":
                case "02":
                case "03":
                    break;
            }
            result = success;
        }
        getCallerMethodName();
        return result;
    }

    public static boolean matchesPattern(int patternKind, String value) {
        String regex;
        boolean matches = false;
        // Kinds 1 to 8 select cases 0 to 7, so kind 5 reaches case 4; kind 0, a negative kind, a
        // kind above 8 and a null value all return false.
        if (value != null && patternKind != 0) {
            switch (patternKind - 1) {
                case 0:
                    regex = "";
                    break;
                case 1:
                    regex = "";
                    break;
                case 2:
                    regex = "";
                    break;
                case 3:
                    regex = "";
                    break;
                case 4:
                    regex = "";
                    break;
                case 5:
                    regex = "";
                    break;
                case 6:
                    regex = "";
                    break;
                case 7:
                    regex = "";
                    break;
                default:
                    regex = null;
                    break;
            }
            if (regex != null) {
                // matches() requires the whole value to fit the expression, and the pattern is
                // compiled anew on each call.
                matches = Pattern.compile(regex).matcher(value).matches();
            }
        }
        return matches;
    }

    public static String formatWithParts(String datePattern, String template) {
        String formattedDate = "";
        // A blank pattern or template, or a date parseDateParts rejects, leaves formattedDate at
        // its initial value; otherwise the three parsed parts fill {0}, {1} and {2}, and a
        // malformed template makes MessageFormat throw IllegalArgumentException.
        if (!isBlank(datePattern) && !isBlank(template)) {
            ErrorInfo parts = parseDateParts(datePattern);
            if (parts != null) {
                formattedDate = MessageFormat.format(template, parts.result, parts.responseErrorCode, parts.systemErrorCode);
            }
        }
        return formattedDate;
    }

    /**
     * Checks run in order and the first failure returns false: response_type needs exactly 2
     * characters matching kind 5, receipt_no exactly 13 matching kind 5, and each contract number
     * exactly 12 matching kind 4.
     */
    public static boolean isValidRecoveryDAccountResponse(DimJpkiRecoveryDAccountStructure.ResponseParam param) {
        if (param == null) {
            return false;
        }
        if (param.response_type == null) {
            return false;
        }
        if (param.response_type.length() != 2) {
            return false;
        }
        if (!matchesPattern(5, param.response_type)) {
            return false;
        }
        if (param.receipt_no == null) {
            return false;
        }
        if (param.receipt_no.length() != 13) {
            return false;
        }
        if (!matchesPattern(5, param.receipt_no)) {
            return false;
        }
        // A null or empty contract list passes.
        if (param.base_contract_no_list != null) {
            for (DimJpkiRecoveryDAccountStructure.BaseContractNo contractNo : param.base_contract_no_list) {
                if (contractNo.base_contract_no == null || contractNo.base_contract_no.length() != 12 || !matchesPattern(4, contractNo.base_contract_no)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Only the first match counts: with three or more groups the result is group1+group3 then
     * group2+group3, so groups "A", "B", "C" give ["AC", "BC"]; otherwise the one element is the
     * input itself.
     */
    public static String[] splitPair(String compoundValue) {
        ArrayList<String> pair = new ArrayList<>();
        Matcher matcher = Pattern.compile("").matcher(compoundValue);
        if (!matcher.find() || matcher.groupCount() < 3) {
            pair.add(compoundValue);
        } else {
            pair.add(matcher.group(1) + matcher.group(3));
            pair.add(matcher.group(2) + matcher.group(3));
        }
        return pair.toArray(new String[0]);
    }

    /**
     * Only birthDate and gender are checked against kind 4; fullName and address pass with any
     * non-empty text.
     */
    public static boolean isValidJpkiParams(String fullName, String address, String birthDate, String gender) {
        if (TextUtils.isEmpty(fullName)) {
            return false;
        }
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        if (TextUtils.isEmpty(birthDate)) {
            return false;
        }
        if (!matchesPattern(4, birthDate)) {
            return false;
        }
        if (TextUtils.isEmpty(gender)) {
            return false;
        }
        if (!matchesPattern(4, gender)) {
            return false;
        }
        return true;
    }

    public static String getCookie2(String cookieUrl, String domain) {
        getCallerMethodName();
        // The scheme, path and query of cookieUrl are kept and only its authority, host plus any
        // port, is replaced by domain before CookieManager is asked for that URL's cookies.
        Uri.Builder builder = Uri.parse(cookieUrl).buildUpon();
        String cookies = CookieManager.getInstance().getCookie(builder.authority(domain).build().toString());
        getCallerMethodName();
        return cookies;
    }

    public static String toHalfWidth(String input) {
        getCallerMethodName();
        getCallerMethodName();
        String result = input;
        // Null and whitespace-only input come back as given.
        if (!isBlank(result)) {
            StringBuilder builder = new StringBuilder();
            // Each UTF-16 unit is handled alone, so each half of a surrogate pair is kept unless
            // charMap holds it.
            for (char c : result.toCharArray()) {
                String replacement = (String) charMap.get(String.valueOf(c));
                if (replacement == null) {
                    // full-width ASCII forms map to ASCII by a fixed offset
                    if (c >= 65281 && c <= 65374) {
                        // U+FF01..U+FF5E shifts down onto U+0021..U+007E; full-width 'Ａ' (65313)
                        // becomes 65313 - 65248 = 65, 'A'. The full-width space U+3000 lies
                        // outside this range.
                        replacement = String.valueOf((char) (c - 65248));
                    } else {
                        replacement = null;
                    }
                }
                if (replacement != null) {
                    builder.append(replacement);
                } else {
                    builder.append(c);
                }
            }
            result = builder.toString();
        }
        getCallerMethodName();
        getCallerMethodName();
        return result;
    }

    public static boolean areBitsSet(int[] bitIndices, int value) {
        String binaryString = null;
        // Thirty-two leading zeros keep indices 0 to 31 inside the string even when toBinaryString
        // returns few digits.
        String baseString = "00000000000000000000000000000000";
        try {
            binaryString = baseString + Integer.toBinaryString(value);
        } catch (NumberFormatException e) {
        }
        boolean notAllSet = false;
        if (!TextUtils.isEmpty(binaryString)) {
            for (int index : bitIndices) {
                // Index i reads the character i places from the right, which is bit i counting
                // from the least significant; for value 5 the string ends in "101", so indices 0
                // and 2 read 1 and index 1 reads 0.
                int bit = Integer.parseInt(binaryString.substring(binaryString.length() - (index + 1), binaryString.length() - index));
                if (bit == 0) {
                    notAllSet = true;
                    break;
                }
            }
            // The loop flags a zero bit, so inverting gives true only when each listed bit is set:
            // {0,2} with 5 gives true, {1} gives false, and an empty index array gives true.
            notAllSet = !notAllSet;
        }
        return notAllSet;
    }

    /**
     * Types 1 to 4 each have a fixed label; every other value returns null.
     */
    public static String describeType(int declaredType) {
        switch (declaredType) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 4:
                return "";
            default:
                return null;
        }
    }

    public static ErrorInfo parseDateParts(String fullDate) {
        ErrorInfo result = null;
        int MIN_DATE_LENGTH = 8;
        if (!TextUtils.isEmpty(fullDate)) {
            // Characters 0-3, 4-5 and 6-7 become the three parts; anything after the eighth
            // character is ignored, digits are not checked, and null, empty or shorter input
            // returns null.
            if (fullDate.length() >= MIN_DATE_LENGTH) {
                // replaceFirst reads its first argument as a regular expression and rewrites only
                // its first match within each part.
                String year = fullDate.substring(0, 4).replaceFirst("", "");
                String month = fullDate.substring(4, 6).replaceFirst("", "");
                String day = fullDate.substring(6, MIN_DATE_LENGTH).replaceFirst("", "");
                result = new ErrorInfo(year, month, day);
            }
        }
        return result;
    }

    public static String joinAddress(String part1, String part2, String part3, String part4, String part5, String part6) {
        String joined = "";
        // Nothing is appended when part1 is empty, even if later parts have text; any later empty
        // part is skipped alone, so part4 still follows part2 when part3 is empty.
        if (!TextUtils.isEmpty(part1)) {
            joined = StringHasher.concat("", part1);
            if (!TextUtils.isEmpty(part2)) {
                joined = StringHasher.join(joined, "", part2);
            }
            if (!TextUtils.isEmpty(part3)) {
                joined = StringHasher.join(joined, "", part3);
            }
            if (!TextUtils.isEmpty(part4)) {
                joined = StringHasher.join(joined, "", part4);
            }
            if (!TextUtils.isEmpty(part5)) {
                joined = StringHasher.join(joined, "", part5);
            }
            if (!TextUtils.isEmpty(part6)) {
                joined = StringHasher.join(joined, "", part6);
            }
        }
        return joined;
    }

    public static Bundle createBundle(String value) {
        Bundle bundle;
        getCallerMethodName();
        // A null value yields a null Bundle rather than an empty one; otherwise the value is its
        // only string entry under a fixed key.
        if (value != null) {
            bundle = new Bundle();
            bundle.putString("", value);
        } else {
            bundle = null;
        }
        getCallerMethodName();
        return bundle;
    }

    /**
     * Applies the same response_type and receipt_no checks, in the same order, as
     * isValidRecoveryDAccountResponse, but checks no contract list.
     */
    public static boolean isValidUpdateOnlineIdenResponse(DimJpkiUpdateOnlineIdenInfoStructure.ResponseParam param) {
        getCallerMethodName();
        if (param == null) {
            getCallerMethodName();
            return false;
        }
        if (param.response_type == null) {
            getCallerMethodName();
            return false;
        }
        if (param.response_type.length() != 2) {
            getCallerMethodName();
            return false;
        }
        if (!matchesPattern(5, param.response_type)) {
            getCallerMethodName();
            return false;
        }
        if (param.receipt_no == null) {
            getCallerMethodName();
            return false;
        }
        if (param.receipt_no.length() != 13) {
            getCallerMethodName();
            return false;
        }
        if (!matchesPattern(5, param.receipt_no)) {
            getCallerMethodName();
            return false;
        }
        getCallerMethodName();
        return true;
    }

    public static String joinWithSpace(String part1, String part2) {
        // A blank part1 gives null even when part2 has text; a blank part2 returns part1
        // unchanged, and only two non-blank parts are joined with a single space.
        if (isBlank(part1)) {
            part1 = null;
        } else if (!isBlank(part2)) {
            part1 = StringHasher.join(part1, " ", part2);
        }
        return part1;
    }
}
