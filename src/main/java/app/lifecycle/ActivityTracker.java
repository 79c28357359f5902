package app.lifecycle;

import java.lang.ref.Reference;

/**
 * Holds the activity resumed last, weakly. ActivityLifecycleTracker creates the one instance on
 * the first resume and replaces activityRef on every resume; the link code reads it to reach the
 * application from the screen on display.
 */
public final class ActivityTracker {
    public static ActivityTracker instance;

    /** The kind number the creators pass (25). */
    public final int kind;

    /** A WeakReference to the activity resumed last; null before the first resume. */
    public Reference activityRef;

    public ActivityTracker(int kind) {
        this.kind = kind;
    }
}
