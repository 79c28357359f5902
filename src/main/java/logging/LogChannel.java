/*
 * All four entry points funnel into write, which first checks loggability and then builds one line
 * from the message and its non-null arguments.
 */
package logging;

import android.util.Log;

/**
 * One priority of the measurement log. Messages are written to the platform log under the
 * runtime's tag when that priority is loggable; arguments follow the message, separated by ", ".
 */
public final class LogChannel {
    public final String tag;
    public final int priority;
    /**
     * MeasurementLogger sets these for its service and local variants; write does not read them.
     */
    public final boolean service;
    public final boolean local;

    public LogChannel(String tag, int priority, boolean service, boolean local) {
        this.tag = tag;
        this.priority = priority;
        this.service = service;
        this.local = local;
    }

    public void log(String message) {
        write(message, null, null, null);
    }

    public void logWithArg(String message, Object arg) {
        write(message, arg, null, null);
    }

    /**
     * The two arguments come before the message here, unlike in the other entry points.
     */
    public void logWithTwoArgs(Object arg1, Object arg2, String message) {
        write(message, arg1, arg2, null);
    }

    public void logWithThreeArgs(String message, Object arg1, Object arg2, Object arg3) {
        write(message, arg1, arg2, arg3);
    }

    public void write(String message, Object arg1, Object arg2, Object arg3) {
        // Returns before any string building when this tag and priority are not loggable.
        if (!Log.isLoggable(tag, priority)) {
            return;
        }
        // A null message starts the line empty, so only arguments are printed.
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        // The first non-null argument follows ": " and later ones follow ", ". For example, "x"
        // with 1, null, 3 gives "x: 1, 3".
        String separator = ": ";
        for (Object arg : new Object[]{arg1, arg2, arg3}) {
            if (arg != null) {
                text.append(separator).append(arg);
                separator = ", ";
            }
        }
        Log.println(priority, tag, text.toString());
    }
}
