package asia.liquidinc.ekyc.repackage;

import java.util.Date;

/**
 * An error body read for display: the code, the message template and the period it names.
 */
public final class ParsedError {
    public final String code;
    public final String messageTemplate;
    public final Date from;
    public final Date until;

    public ParsedError(String code, String messageTemplate, Date from, Date until) {
        this.code = code;
        this.messageTemplate = messageTemplate;
        this.from = from;
        this.until = until;
    }
}
