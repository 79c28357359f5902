/*
 * Static checks that return a boolean instead of throwing, for callers to combine. Only
 * validateRequired, validateRangeForBytes and validateBase64Url accept null; the others throw
 * NullPointerException on it.
 */
package jp.co.pelvaza.en.ap.common;

import java.nio.charset.StandardCharsets;

/**
 * 入力値チェック
 */
public class ValidationUtil {
    /** 署名対象データの最大バイト数 */
    private static final int MAX_DATA_TO_SIGN_BYTES = 65536;
    /** スマホ用電子証明書で署名する署名対象データの最大バイト数 */
    private static final int MAX_SP_DATA_TO_SIGN_BYTES = 4096;
    /** 署名対象データ利用用途の最大バイト数 */
    private static final int MAX_DATA_TO_SIGN_TYPE_BYTES = 32;

    public static boolean validateRequired(String value) {
        return value != null && !value.isEmpty();
    }

    public static boolean validateRequired(byte[] value) {
        return value != null && value.length > 0;
    }

    public static boolean validateFqdn(String value) {
        // The lookahead limits the whole string to 1-253 chars. Each dot-separated label is 1-63
        // letters, digits or hyphens and may not start or end with a hyphen: "a-b.example" passes,
        // while "-a.com", "a..b" and a trailing dot fail.
        return value.matches("(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*");
    }

    public static boolean validateAlphabetAndNumber(String value) {
        // The * admits the empty string, so "" passes.
        return value.matches("[A-Za-z0-9]*");
    }

    /**
     * Both bounds are inclusive and count UTF-16 chars, not bytes.
     */
    public static boolean validateRange(String value, int min, int max) {
        return value.length() >= min && value.length() <= max;
    }

    public static boolean validateRangeForBytes(byte[] value, int min, int max) {
        return value != null && value.length >= min && value.length <= max;
    }

    public static boolean validateBase64Url(String value) {
        // Up to two = may appear, only at the end. The empty string passes, and any length is
        // accepted.
        return value != null && value.matches("[A-Za-z0-9_-]*={0,2}");
    }

    public static boolean validateSizeForBytes(byte[] value) {
        return value.length <= MAX_DATA_TO_SIGN_BYTES;
    }

    public static boolean validateSpSizeForBytes(byte[] value) {
        return value.length <= MAX_SP_DATA_TO_SIGN_BYTES;
    }

    public static boolean validateTypeForBytes(String value) {
        // Both checks must pass, so "" fails on the 1-byte minimum even though the regex accepts
        // it. Only ASCII letters and digits get past the first check, so bytes equal chars and
        // 1-32 chars pass.
        return validateAlphabetAndNumber(value)
                && validateRangeForBytes(value.getBytes(StandardCharsets.UTF_8), 1, MAX_DATA_TO_SIGN_TYPE_BYTES);
    }
}
