package app.core.base.shared.helper;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A fee amount for display: the digits grouped by thousands ("1500" gives "1,500", "-300" gives
 * "-300"). An amount that is not a whole number, or has more than maxDigits digits, shows as the
 * fallback (which may be null).
 */
public final class FeeFormatter {
    public final String value;
    public final CharSequence text;

    private FeeFormatter(String value) {
        this.value = value;
        this.text = value;
    }

    public static FeeFormatter format(Context context, String amount, int maxDigits, String fallback) {
        long fee;
        try {
            fee = Long.parseLong(amount.trim());
        } catch (RuntimeException e) {
            return new FeeFormatter(fallback);
        }
        if (String.valueOf(Math.abs(fee)).length() > maxDigits) {
            return new FeeFormatter(fallback);
        }
        return new FeeFormatter(NumberFormat.getIntegerInstance(Locale.JAPAN).format(fee));
    }
}
