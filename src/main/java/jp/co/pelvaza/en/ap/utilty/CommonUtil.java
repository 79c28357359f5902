/*
 * Static helpers: four PIN checks that share one four-digit rule, a conversion from era-coded
 * dates to Western years, and a step that shrinks an image and encodes it as JPEG. A failed PIN
 * check throws ENinshoAgentApException, with one type for each reason.
 */
package jp.co.pelvaza.en.ap.utilty;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import jp.co.pelvaza.en.ap.error.ENinshoAgentApException;
import jp.co.pelvaza.en.ap.error.ENinshoAgentApExceptionType;

/**
 * 共通処理
 */
public class CommonUtil {
    /** 和暦の元号コード(1:明治 2:大正 3:昭和 4:平成 5:令和)ごとの元年の前年 */
    private static final int[] ERA_BASE_YEARS = {0, 1867, 1911, 1925, 1988, 2018};

    /**
     * 暗証番号A(数字4桁)のチェック
     */
    public static void validatePinA(String pin) {
        validateFourDigits(pin);
    }

    /**
     * 暗証番号B(数字4桁)のチェック
     */
    public static void validatePinB(String pin) {
        validateFourDigits(pin);
    }

    /**
     * 暗証番号C(数字4桁)のチェック
     */
    public static void validatePinC(String pin) {
        validateFourDigits(pin);
    }

    /**
     * 暗証番号D(数字4桁)のチェック
     */
    public static void validatePinD(String pin) {
        validateFourDigits(pin);
    }

    /**
     * Length is checked first, so "12a" gives AW030003 and "12ab" gives AW030004, and a null pin
     * throws NullPointerException at pin.length(). The pattern alone would accept an empty string,
     * but the length check has already ruled that out.
     */
    private static void validateFourDigits(String pin) {
        if (pin.length() != 4) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030003);
        } else if (!pin.matches("[0-9]*")) {
            throw new ENinshoAgentApException(ENinshoAgentApExceptionType.AW030004);
        }
    }

    /**
     * 和暦(元号コード1桁+年月日6桁)を西暦(yyyyMMdd)に変換する。形式が違う場合はそのまま返す。
     */
    public static String toSeireki(String wareki) {
        if (wareki == null || !wareki.matches("[1-5][0-9]{6}")) {
            return wareki;
        }
        // For example, "4310101" has code 4, so the year is 1988 + 31 = 2019 and the result is
        // "20190101". Index 0 of the table is never used, because the pattern only allows codes 1
        // to 5.
        int year = ERA_BASE_YEARS[wareki.charAt(0) - '0'] + Integer.parseInt(wareki.substring(1, 3));
        return year + wareki.substring(3);
    }

    /**
     * 画像を長辺maxSizeピクセル以内に縮小し、JPEG(quality)で圧縮する。
     */
    public static byte[] compressImage(byte[] image, int maxSize, int quality) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > maxSize) {
            // Multiplying before dividing keeps the precision. A 4000x3000 image with maxSize 1000
            // becomes 1000x750, so the long side equals maxSize and the ratio holds despite
            // integer truncation.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxSize / longSide,
                    bitmap.getHeight() * maxSize / longSide, true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
