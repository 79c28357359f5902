package format;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the date out of a data-usage day label (packet_index_today and the like), for example
 * "当日(2024年1月5日)" as DataUsageApi builds it: that day at 00:00 in the default time zone.
 */
public final class DateParser {
    private static final Pattern DAY = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日");

    /**
     * Null when the label holds no such date.
     */
    public Date parse(String label) {
        if (label == null) {
            return null;
        }
        Matcher matcher = DAY.matcher(label);
        if (!matcher.find()) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)) - 1,
                Integer.parseInt(matcher.group(3)));
        return calendar.getTime();
    }
}
