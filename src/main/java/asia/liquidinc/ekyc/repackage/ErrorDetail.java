package asia.liquidinc.ekyc.repackage;

import java.util.Date;

/**
 * What an error body says: the reason code, the message template and the start and end of the
 * period the message names.
 */
public final class ErrorDetail {
    public final String reason;
    public final String template;
    public final Date startDate;
    public final Date endDate;

    public ErrorDetail(String reason, String template, Date startDate, Date endDate) {
        this.reason = reason;
        this.template = template;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
