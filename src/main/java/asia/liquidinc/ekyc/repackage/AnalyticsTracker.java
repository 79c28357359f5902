package asia.liquidinc.ekyc.repackage;

import java.util.List;

/** The converted log entries ListConverter.convertList gives, in the records' order. */
public final class AnalyticsTracker {
    public final List<AuthActivity> entries;

    public AnalyticsTracker(List<AuthActivity> entries) {
        this.entries = entries;
    }
}
