package text;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Small string-building and hash steps shared by many classes: joining two or three strings,
 * finishing a StringBuilder, one step of a field hash, and reading a list from its end.
 */
public final class StringHasher {

    private StringHasher() {
    }

    /** One hash step over a non-null string: (value.hashCode() + result) * multiplier. */
    public static int mixHash(String value, int result, int multiplier) {
        return (value.hashCode() + result) * multiplier;
    }

    public static int combine(String value, int result, int multiplier) {
        return mixHash(value, result, multiplier);
    }

    public static int d(String value, int result, int multiplier) {
        return mixHash(value, result, multiplier);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, int second) {
        return first + second;
    }

    /** Puts value under key in the bundle, then returns the context's string resId (the next value). */
    public static String putStringAndGet(Bundle bundle, String key, String value, Context context, int resId) {
        bundle.putString(key, value);
        return context.getString(resId);
    }

    /** The number goes after the text: text + value. */
    public static String concat(int value, String text) {
        return text + value;
    }

    public static String concatNumber(int value, String text) {
        return concat(value, text);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String combine(String first, String second) {
        return concat(first, second);
    }

    public static String append(String first, String second) {
        return concat(first, second);
    }

    public static String appendMissing(String first, String second) {
        return concat(first, second);
    }

    public static String appendTo(String first, String second) {
        return concat(first, second);
    }

    public static String joinPath(String first, String second) {
        return concat(first, second);
    }

    public static String join(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String joinParts(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String j(String first, String second, String third) {
        return concat(first, second, third);
    }

    /** Appends both strings to the builder and returns its whole text. */
    public static String appendToString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String join(StringBuilder builder, String first, String second) {
        return appendToString(builder, first, second);
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return appendToString(builder, first, second);
    }

    /** The element n places from the end: n = 1 gives the last one. */
    public static Object fromEnd(List list, int n) {
        return list.get(list.size() - n);
    }

    public static Object elementFromEnd(List list, int n) {
        return fromEnd(list, n);
    }

    public static Object getItem(List list, int n) {
        return fromEnd(list, n);
    }
}
