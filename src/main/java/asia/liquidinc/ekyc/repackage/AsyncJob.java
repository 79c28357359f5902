package asia.liquidinc.ekyc.repackage;

/**
 * A job that ends without a value, the counterpart of RequestChain for work that only succeeds or
 * fails (RetryChainStep's photo uploads). The work runs on the subscribeOn executor (the calling
 * thread without one) and the outcome reaches the observer on the observeOn executor. A failure is
 * retried up to maxRetries times, retryDelayMillis apart (only when retryCondition, if set, accepts
 * it, as in RequestChain); a failure left after that goes to errorLogger, then to the observer.
 */
public abstract class AsyncJob {
    public CaptureCallback worker;
    public CaptureCallback delivery;
    public long retryDelayMillis;
    public int maxRetries;
    public ErrorHandler errorLogger;
    public RetryCondition retryCondition;

    /** Runs the work once; it reports its end through the source. */
    protected abstract void run(ReadSource source);

    public final AsyncJob subscribeOn(CaptureCallback worker) {
        this.worker = worker;
        return this;
    }

    public final AsyncJob observeOn(CaptureCallback delivery) {
        this.delivery = delivery;
        return this;
    }

    public final void subscribe(final JobObserver observer) {
        attempt(observer, 0);
    }

    private void attempt(final JobObserver observer, final int retries) {
        Task work = () -> run(new ReadSource() {
            private boolean done;

            @Override
            public void onSuccess() {
                if (done) {
                    return;
                }
                done = true;
                deliver(observer::onComplete);
            }

            @Override
            public void onError(Throwable error) {
                if (done) {
                    return;
                }
                done = true;
                if (retries < maxRetries && (retryCondition == null || retryCondition.test(error))) {
                    retryLater(observer, retries + 1);
                    return;
                }
                if (errorLogger != null) {
                    errorLogger.onError(error);
                }
                deliver(() -> observer.onError(error));
            }
        });
        if (worker == null) {
            work.execute();
        } else {
            worker.onEvent(work);
        }
    }

    private void retryLater(final JobObserver observer, final int retries) {
        if (worker == null) {
            try {
                Thread.sleep(retryDelayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            attempt(observer, retries);
        } else {
            worker.onEventDelayed(() -> attempt(observer, retries), retryDelayMillis);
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
