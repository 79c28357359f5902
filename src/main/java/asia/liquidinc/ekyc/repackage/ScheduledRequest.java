/*
 * Request that runs its source through a scheduler after a delay. The first execute builds one
 * ExecutorObserver and keeps it for every later call.
 */
package asia.liquidinc.ekyc.repackage;

public final class ScheduledRequest extends BaseRequest {
    public final CaptureCallback scheduler;
    public final BaseRequest source;
    public ExecutorObserver cachedRequest;

    public ScheduledRequest(BaseRequest source, CaptureCallback scheduler, int schedulerType, long delayedMillis, RetryStrategy delayPolicy) {
        this.source = source;
        this.scheduler = scheduler;
        this.maxAttempts = schedulerType;
        this.delayMillis = delayedMillis;
        this.retryPolicy = delayPolicy;
    }

    @Override
    public void execute(ResultCallback3 observer) {
        // Built once: observers passed to later calls are ignored in favour of the first one.
        if (cachedRequest == null) {
            cachedRequest = new ExecutorObserver(observer, source, scheduler, delayMillis);
        }

        // A subscribed observer is posted with zero delay once and then cleared; after that each
        // run waits delay. With delayMillis 2000, the first subscribed call runs at 0 ms and the
        // following ones at 2000 ms.
        if (cachedRequest.subscribed) {
            cachedRequest.executor.onEventDelayed(new ObserverTask(cachedRequest), 0);
            cachedRequest.subscribed = false;
        } else {
            cachedRequest.executor.onEventDelayed(new ObserverTask(cachedRequest), cachedRequest.delay);
        }
    }
}
