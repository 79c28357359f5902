/*
 * Stands in for OkHttp's task queue (okhttp3.internal.concurrent.TaskQueue) as the copy of the
 * task runner's loop in app.dispatch.TaskRunner kind 15 uses it: its name and its runner (job),
 * whose backend (spec) times the run when logging is on.
 */
package libinternal.okhttp;

public final class JobInfo2 {
    public final String name;
    public final JobQueue job;

    public JobInfo2(String name, JobQueue job) {
        this.name = name;
        this.job = job;
    }
}
