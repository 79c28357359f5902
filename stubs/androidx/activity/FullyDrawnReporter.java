/*
 * Stands in for activity 1.8's FullyDrawnReporter, which the activity version this build links
 * (1.2.4) lacks: reports the activity fully drawn once no reporter holds it back.
 */
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public class FullyDrawnReporter {
    final Object lock = new Object();
    private final Runnable reportFullyDrawn;
    int reporterCount;
    boolean reportPosted;
    boolean reportedFullyDrawn;
    final List<Runnable> onReportCallbacks = new ArrayList<>();

    public FullyDrawnReporter(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    /** The posted report: reports once, when no reporter is left and none was reported yet. */
    public static void report(FullyDrawnReporter reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.run();
                reporter.fullyDrawnReported();
            }
        }
    }

    public void fullyDrawnReported() {
        synchronized (lock) {
            reportedFullyDrawn = true;
            for (Runnable callback : onReportCallbacks) {
                callback.run();
            }
            onReportCallbacks.clear();
        }
    }
}
