package app.ekyc.task;

/**
 * Pairs a job with its result for a main-thread message (EventHandler mode 10): what 1 carries the
 * result in args[0], what 3 only the job.
 */
public final class JobResult {
    public final AsyncJob job;
    public final Object[] args;

    public JobResult(AsyncJob job, Object... args) {
        this.job = job;
        this.args = args;
    }
}
