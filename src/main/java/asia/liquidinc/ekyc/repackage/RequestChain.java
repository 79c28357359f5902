/*
 * subscribe starts attempt with a retry count of zero. attempt wraps the source call in a Task and
 * runs it on the worker, or inline when there is none. Each outcome goes through deliver to the
 * callback. The worker, the delivery executor, the retry count, the retry delay and the retry
 * condition are plain fields that each attempt reads when it runs, so they should be set before
 * subscribe.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.concurrent.Callable;

/**
 * Runs one request on a worker and hands its result or error to a callback on another
 * executor. Without an executor the step runs on the calling thread. A failure that
 * retryCondition accepts is retried up to maxRetries times, retryDelayMillis apart.
 */
public class RequestChain {
    public final Callable<?> source;
    public CaptureCallback worker;
    public CaptureCallback delivery;
    public long retryDelayMillis;
    public int maxRetries;
    public RetryCondition retryCondition;

    public RequestChain(Callable<?> source) {
        this.source = source;
    }

    public final RequestChain runOn(CaptureCallback worker) {
        this.worker = worker;
        return this;
    }

    public final RequestChain deliverOn(CaptureCallback delivery) {
        this.delivery = delivery;
        return this;
    }

    public final RequestChain callbackOn(CaptureCallback delivery) {
        return deliverOn(delivery);
    }

    public final RequestChain executeOn(CaptureCallback worker) {
        return runOn(worker);
    }

    public final void subscribe(final ResultCallback3 callback) {
        attempt(callback, 0);
    }

    private void attempt(final ResultCallback3 callback, final int retries) {
        Task request = () -> {
            Object result;
            try {
                result = source.call();
            } catch (Exception e) {
                // A retry needs all three: the count below maxRetries, a condition present, and
                // the condition accepting the error. With maxRetries left at 0 nothing is retried.
                // With maxRetries 2 the source can run with counts 0, 1 and 2, three calls in all,
                // before the failure is delivered.
                if (retries < maxRetries && retryCondition != null && retryCondition.test(e)) {
                    retryLater(callback, retries + 1);
                    return;
                }
                deliver(() -> callback.onFailure(e));
                return;
            }
            deliver(() -> callback.onSuccess(result));
        };
        if (worker == null) {
            request.execute();
        } else {
            worker.onEvent(request);
        }
    }

    private void retryLater(final ResultCallback3 callback, final int retries) {
        if (worker == null) {
            try {
                // With no worker the delay blocks the calling thread. An interrupt restores the
                // thread's flag and then retries straight away.
                Thread.sleep(retryDelayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            attempt(callback, retries);
        } else {
            worker.onEventDelayed(() -> attempt(callback, retries), retryDelayMillis);
        }
    }

    private void deliver(Task task) {
        if (delivery == null) {
            task.execute();
        } else {
            delivery.onEvent(task);
        }
    }
}
