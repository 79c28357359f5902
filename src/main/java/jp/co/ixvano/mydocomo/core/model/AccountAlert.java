package jp.co.ixvano.mydocomo.core.model;

/**
 * The old tab host's account alert: shown for the launch states the host checks (visible), closed by
 * the user (closed), with its texts, link and period; blanked with count 0 when not shown.
 */
public class AccountAlert {
    public Boolean visible;
    public Boolean closed;
    public String title;
    public String message;
    public String detail;
    public String linkLabel;
    public String linkUrl;
    public String startDate;
    public String endDate;
    public int count;
}
