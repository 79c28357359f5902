package app.ekyc.task;

/**
 * Pairs a job with its result for a main-thread message. publishResult always puts exactly one
 * element in args.
 */
public final class JobResult {
    public final AsyncJob job;
    public final Object[] args;

    public JobResult(AsyncJob job, Object... args) {
        this.job = job;
        this.args = args;
    }
}
