/*
 * Relays results and errors from a source to a downstream callback through a scheduler. Each event
 * is wrapped in a ResultDispatch or ErrorDispatch and handed to the scheduler, so the events reach
 * the downstream callback on whatever the scheduler runs them on.
 */
package asia.liquidinc.ekyc.repackage;

public final class ExecutorObserver implements ResultCallback3 {
    public final ResultCallback3 downstream;

    public final BaseRequest request;

    public final CaptureCallback scheduler;

    public final long delay;

    public boolean active = true;

    @Override // asia.liquidinc.ekyc.repackage.ResultCallback3
    public final void onError(Throwable th) {
        // The dispatch gets this observer, so it can reach the downstream callback, request, delay
        // and active flag when it runs.
        this.scheduler.execute(new ErrorDispatch(this, th));
    }

    @Override // asia.liquidinc.ekyc.repackage.ResultCallback3
    public final void onResult(Object obj) {
        this.scheduler.execute(new ResultDispatch(this, obj));
    }

    public ExecutorObserver(ResultCallback3 downstream, BaseRequest request, CaptureCallback scheduler, long delay) {
        this.downstream = downstream;
        this.request = request;
        this.scheduler = scheduler;
        this.delay = delay;
    }
}
