/*
 * Stands in for OkHttp's task (okhttp3.internal.concurrent.Task) as the copy of the task runner's
 * loop in app.dispatch.TaskRunner kind 15 uses it: a named unit of work in a queue (info).
 */
package libinternal.okhttp;

public abstract class JobEntry {
    public final String name;
    public final JobInfo2 info;

    protected JobEntry(String name, JobInfo2 info) {
        this.name = name;
        this.info = info;
    }

    /** Runs the task; returns the delay in nanoseconds before it runs again, or -1 for never. */
    public abstract long runOnce();

    @Override
    public String toString() {
        return name;
    }
}
