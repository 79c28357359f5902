package asia.liquidinc.ekyc.repackage;

/**
 * Asks the server once more whether the face verification has started (RetryLimitCallback posts
 * it a second after an answer with neither code 2 nor a message): the same request as before, for
 * the flow's current photo bundle, answered to the same callback.
 */
public final class PollRetryTask implements Task {
    public final RetryLimitCallback callback;

    public PollRetryTask(RetryLimitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void execute() {
        ReviewFlow flow = callback.owner;
        flow.photoProcessor.createRequest(flow.processorHolder.bundle, flow.networkScheduler, flow.imageScheduler)
                .subscribe(callback);
    }
}
