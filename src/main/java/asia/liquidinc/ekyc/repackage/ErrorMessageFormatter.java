package asia.liquidinc.ekyc.repackage;

import java.util.Date;

/**
 * Builds the message shown for a server error that names a period.
 */
public interface ErrorMessageFormatter {
    String format(String message, Date from, Date to);
}
