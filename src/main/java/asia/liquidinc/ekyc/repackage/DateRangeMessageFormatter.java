/*
 * Builds an error message with a date range appended. The output holds the given message, a header
 * line, and a range line with both dates formatted in the default time zone by a pattern from
 * resources. A footer is then joined on after a blank line. Each resource read unwraps the stored
 * context again, and a null result gives an empty string instead.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import text.StringHasher;

public final class DateRangeMessageFormatter implements ErrorMessageFormatter {
    public final Context context;

    public DateRangeMessageFormatter(Context context) {
        this.context = context;
    }

    public final String format(String message, Date from, Date to) {
        final StringBuilder builder = new StringBuilder().append(message).append("\n\n");
        final Context headerContext = ContextWrapping.unwrap(this.context);
        builder.append(headerContext == null ? "" : headerContext.getString(2131822387)).append("\n");
        final Context fromPatternContext = ContextWrapping.unwrap(this.context);
        final DateFormat dateFormat = new SimpleDateFormat(fromPatternContext == null ? "" : fromPatternContext.getString(2131822389));
        dateFormat.setTimeZone(TimeZone.getDefault());
        // from and to use the same pattern resource but separate formatter instances.
        final String fromText = dateFormat.format(from);
        final Context toPatternContext = ContextWrapping.unwrap(this.context);
        final DateFormat dateFormat1 = new SimpleDateFormat(toPatternContext == null ? "" : toPatternContext.getString(2131822389));
        dateFormat1.setTimeZone(TimeZone.getDefault());
        final String toText = dateFormat1.format(to);
        final Context rangeContext = ContextWrapping.unwrap(this.context);
        // The range resource receives the two formatted dates as format arguments, from first.
        builder.append(rangeContext == null ? "" : rangeContext.getString(2131822388, fromText, toText)).append("\n\n");
        final Context footerContext = ContextWrapping.unwrap(this.context);
        return StringHasher.join(builder, footerContext != null ? footerContext.getString(2131822390) : "", "\n\n");
    }
}
