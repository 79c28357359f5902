/*
 * Stands in for activity 1.8's ComponentActivity.ReportFullyDrawnExecutorImpl, which the activity
 * version this build links (1.2.4) lacks: the runnable that reports the activity fully drawn waits
 * here until the next frame.
 */
package androidx.activity;

public class ReportFullyDrawnExecutorImpl {
    /** The pending report; run once on the next frame, then cleared. */
    public Runnable runnable;
}
