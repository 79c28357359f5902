package app.common.base.core.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/** A widget value with its unit (the text after the number, e.g. "GB") drawn at the unit text size. */
public abstract class UnitTextFormatter {

    /** value with the part after its last digit set at unitTextSizePx pixels; no unit leaves it as is. */
    public static CharSequence format(String value, int unitTextSizePx) {
        int end = value.length();
        while (end > 0 && !Character.isDigit(value.charAt(end - 1))) {
            end--;
        }
        SpannableString text = new SpannableString(value);
        if (end > 0 && end < value.length()) {
            text.setSpan(new AbsoluteSizeSpan(unitTextSizePx), end, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
