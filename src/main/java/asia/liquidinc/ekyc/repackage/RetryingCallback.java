/*
 * Completion callback that does not handle outcomes inline. Success and error are each wrapped in
 * a task (RetryCompletedTask or RetryFailedTask) and posted to the scheduler, so the follow-up
 * runs on that scheduler.
 */
package asia.liquidinc.ekyc.repackage;

public final class RetryingCallback implements CompletionCallback {
    public final CompletionCallback callback;
    public final RetryableOperation task;
    public final CaptureCallback scheduler;
    public final RetryPolicy policy;
    public final int attempts;

    /**
     * Starts at 0 whatever the constructor received; the constructor's retryCount argument is
     * stored in attempts instead.
     */
    public int retryCount = 0;

    public RetryingCallback(RetryableOperation task, CompletionCallback callback, CaptureCallback scheduler, int retryCount, RetryPolicy policy) {
        this.task = task;
        this.callback = callback;
        this.scheduler = scheduler;
        this.attempts = retryCount;
        this.policy = policy;
    }

    @Override
    public void onSuccess() {
        scheduler.onEvent(new RetryCompletedTask(this));
    }

    @Override
    public void onError(Throwable e) {
        scheduler.onEvent(new RetryFailedTask(this, e));
    }
}
