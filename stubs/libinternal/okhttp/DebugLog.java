/*
 * Stands in for OkHttp's task logger (okhttp3.internal.concurrent.TaskLoggerKt), which the copy of
 * the task runner's loop in app.dispatch.TaskRunner kind 15 calls when FINE logging is on.
 */
package libinternal.okhttp;

import java.util.logging.Level;

public final class DebugLog {
    private DebugLog() {}

    /** Logs "Q10000 message: task" at FINE, the queue named by its name. */
    public static void log(JobEntry task, JobInfo2 queue, String message) {
        JobQueue.logger.log(Level.FINE, queue.name + " " + String.format("%-22s", message) + ": " + task.name);
    }

    /** A duration in nanoseconds as a short, right-aligned text: "  12 µs", " 450 ms", "   2 s ". */
    public static String formatDuration(long ns) {
        String s;
        if (ns <= -999_500_000) {
            s = (ns - 500_000_000) / 1_000_000_000 + " s ";
        } else if (ns <= -999_500) {
            s = (ns - 500_000) / 1_000_000 + " ms";
        } else if (ns <= 0) {
            s = (ns - 500) / 1_000 + " µs";
        } else if (ns < 999_500) {
            s = (ns + 500) / 1_000 + " µs";
        } else if (ns < 999_500_000) {
            s = (ns + 500_000) / 1_000_000 + " ms";
        } else {
            s = (ns + 500_000_000) / 1_000_000_000 + " s ";
        }
        return String.format("%6s", s);
    }
}
