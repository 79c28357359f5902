package app.mobile.portal.client.common;

import android.text.TextUtils;

import java.text.Normalizer;

/**
 * The procedure search's keyword rules and the text folding that makes keywords and suggestion data
 * comparable (the same chain, convert -> normalize -> toHiragana, runs on both sides). Spaces
 * include the full-width space.
 */
public final class StringUtils {
    private StringUtils() {
    }

    private static boolean isSpace(int c) {
        return Character.isWhitespace(c) || c == '\u3000';
    }

    /** The keyword without leading and trailing spaces; "" for null. */
    public static String trimSpaces(String keyword) {
        if (keyword == null) {
            return "";
        }
        int start = 0;
        int end = keyword.length();
        while (start < end && isSpace(keyword.charAt(start))) {
            start++;
        }
        while (end > start && isSpace(keyword.charAt(end - 1))) {
            end--;
        }
        return keyword.substring(start, end);
    }

    /** How many space-separated words the keyword has. */
    public static int countKeywords(String keyword) {
        String trimmed = trimSpaces(keyword);
        return trimmed.isEmpty() ? 0 : trimmed.split("[\\s\\u3000]+").length;
    }

    /** How many characters other than spaces the text has. */
    public static int countChars(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            if (!isSpace(text.codePointAt(i))) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when the keyword has no letter or digit, only symbols (the search answers it as too
     * short). Open point: the exact symbol set is not in the tree.
     */
    public static boolean containsSymbols(String keyword) {
        String trimmed = trimSpaces(keyword);
        for (int i = 0; i < trimmed.length(); i = trimmed.offsetByCodePoints(i, 1)) {
            if (Character.isLetterOrDigit(trimmed.codePointAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Width folding: full-width letters and digits to half width, half-width kana to full width. */
    public static String convert(String text) {
        return text == null ? "" : Normalizer.normalize(text, Normalizer.Form.NFKC);
    }

    /** Runs of spaces as one space, none at the ends. */
    public static String normalize(String text) {
        return trimSpaces(text).replaceAll("[\\s\\u3000]+", " ");
    }

    /** Katakana as hiragana. */
    public static String toHiragana(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c >= '\u30A1' && c <= '\u30F6' ? (char) (c - 0x60) : c);
        }
        return sb.toString();
    }

    /** The number the text holds; Integer.MAX_VALUE (sorted last) when it holds none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Integer.MAX_VALUE;
        }
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }
}
