package dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import app.push.result.ErrorParser;

/**
 * Small shared steps that many classes repeat: the hash and toString steps of value classes,
 * string joins, dialog argument bundles, request error reporting and widget dimension scaling.
 * Several callers name the same step differently; each name is kept for its callers.
 */
public final class DialogArgs {
    private DialogArgs() {
    }

    // region hashCode steps: (hash + hash of value) * multiplier

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int combineInt(int value, int hash, int multiplier) {
        return hashInt(value, hash, multiplier);
    }

    public static int mixIntHash(int value, int hash, int multiplier) {
        return hashInt(value, hash, multiplier);
    }

    public static int f(int value, int hash, int multiplier) {
        return hashInt(value, hash, multiplier);
    }

    public static int hashLong(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int combineLong(long value, int hash, int multiplier) {
        return hashLong(value, hash, multiplier);
    }

    public static int mixLongHash(long value, int hash, int multiplier) {
        return hashLong(value, hash, multiplier);
    }

    public static int g(long value, int hash, int multiplier) {
        return hashLong(value, hash, multiplier);
    }
    // endregion

    // region toString steps: the last value and the closing character, then the whole text

    public static String appendAndBuild(StringBuilder sb, Object value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String closeToString(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String o(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }

    public static String appendSegment(StringBuilder sb, Object value, char end) {
        return appendAndBuild(sb, value, end);
    }
    // endregion

    // region string joins

    /**
     * Joins the parts in order; a null part is written as "null".
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(String... parts) {
        return concat(parts);
    }

    public static String joinUrl(String scheme, String host) {
        return concat(scheme, host);
    }

    public static String appendAllToString(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        sb.append(fifth);
        return sb;
    }

    public static String nameOf(Object value) {
        return String.valueOf(value);
    }
    // endregion

    /**
     * Stores value under key, then returns the string resId, so nested calls fill a dialog bundle
     * from the innermost key outwards.
     */
    public static String putStringAndGet(Bundle bundle, String key, String value, Context context, int resId) {
        bundle.putString(key, value);
        return context.getResources().getString(resId);
    }

    /**
     * Records a failure on the request, the same way a failed read is recorded.
     */
    public static void reportError(Exception e, ErrorParser request, String errorCode) {
        e.getMessage();
        request.setErrorCode(errorCode);
        request.setErrorDetail(e.toString());
    }

    /**
     * The dimension resource resized by ratio, in px.
     */
    public static float scaledDimension(int dimenResId, Resources resources, float ratio) {
        return resources.getDimension(dimenResId) * ratio;
    }
}
