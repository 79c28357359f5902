package internal.app.shared.core.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

/** Text helpers of the screens' help texts. */
public final class StringUtils {

    private StringUtils() {
    }

    /** A flag given as text is on when it is present (a push's notice id marks a stored notice). */
    public static boolean isFlagOn(String flag) {
        return !isBlank(flag);
    }

    /** True for null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * The text with every occurrence of each highlight shown in the colour resource, and bold
     * when bold is set.
     */
    public static SpannableStringBuilder buildSpannable(Context context, String text, int colorResId, boolean bold,
                                                        String... highlights) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || highlights == null) {
            return builder;
        }
        int color = ContextCompat.getColor(context, colorResId);
        for (String highlight : highlights) {
            if (TextUtils.isEmpty(highlight)) {
                continue;
            }
            int start = text.indexOf(highlight);
            while (start >= 0) {
                int end = start + highlight.length();
                builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = text.indexOf(highlight, end);
            }
        }
        return builder;
    }
}
