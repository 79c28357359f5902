/*
 * Chains image steps one after another. When the job for step index completes, a retrying job for
 * the next step starts, observed by a fresh RetryChainStep. After the last step, the photo
 * processor's final request is sent with a RetryLimitCallback. A failing step instead reports its
 * error and logs an exceedRetryLimit event. The owning ReviewFlow supplies the schedulers, photo
 * processor, reporter and event sink that every link in the chain shares.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.List;
import java.util.Objects;

public final class RetryChainStep implements JobObserver {
    public final int index;
    public final List steps;
    public final ImageBundle request;
    public final ReviewFlow owner;

    public RetryChainStep(ReviewFlow owner, int startIndex, List steps, ImageBundle request) {
        this.owner = owner;
        this.index = startIndex;
        this.steps = steps;
        this.request = request;
    }

    @Override
    public final void onComplete() {
        // With three steps, completing index 0 starts step 1 and completing index 1 starts step 2.
        // Completing index 2 gives 3, which is not below the size, so the final request is sent.
        int i = this.index + 1;
        if (i < this.steps.size()) {
            ReviewFlow flow = this.owner;
            int index = i;
            List list = this.steps;
            ImageBundle onImageCaptured = request;
            if (index < list.size()) {
                flow.getClass();
                ImageStep step = (ImageStep) list.get(index);
                CaptureCallback captureCallback = flow.networkScheduler;
                // Step ordinal 1 runs on networkSub1Scheduler, ordinal 2 runs on
                // networkSub2Scheduler, and every other ordinal runs on networkScheduler.
                int ordinal = step.ordinal();
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        captureCallback = flow.networkSub2Scheduler;
                    }
                } else {
                    captureCallback = flow.networkSub1Scheduler;
                }
                AsyncJob nextStepRetry = new DeferredJob(new ChallengeTask(flow.photoProcessor, step, onImageCaptured));
                // Each step job waits 2000 ms between attempts, retries up to 3 times and logs
                // throwables. Its result is observed on imageScheduler.
                nextStepRetry.retryDelayMillis = 2000L;
                nextStepRetry.maxRetries = 3;
                nextStepRetry.errorLogger = new ThrowableLogger();
                nextStepRetry.subscribeOn(captureCallback).observeOn(flow.imageScheduler).subscribe(new RetryChainStep(flow, index, list, onImageCaptured));
            } else {
                flow.photoProcessor.createRequest(onImageCaptured, flow.networkScheduler, flow.imageScheduler).subscribe(new RetryLimitCallback(flow));
            }
        } else {
            ReviewFlow flow = this.owner;
            ImageBundle image = this.request;
            flow.photoProcessor.createRequest(image, flow.networkScheduler, flow.imageScheduler).subscribe(new RetryLimitCallback(flow));
        }
    }

    @Override
    public final void onError(Throwable error) {
        Objects.toString(error);
        // error must be an Exception, or the cast for StartErrorMapper.toStatus fails.
        this.owner.reporter.reportError(StartErrorMapper.toStatus((Exception) error), error);
        ReviewFlow flow = this.owner;
        ProcessingMarker apiCaller = flow.eventSink;
        FaceSessionConfig context = flow.request;
        int keyType = AuthStateStore.ordinal(20);
        // The attribute key depends on AuthStateStore.ordinal(20): 3 gives "errorCode", 19 gives
        // "error", and any other value gives a null key.
        String paramKey = keyType != 3 ? keyType != 19 ? null : "error" : "errorCode";
        EventAttributes param = new EventAttributes(paramKey, "exceedRetryLimit");
        EventRecord record = new EventRecord("eventId", EventIds.build(20, new StringBuilder().append(context.sessionMode.eventIdPrefix)), param);
        ((LocalProcessingMarker) apiCaller).log(record);
    }
}
