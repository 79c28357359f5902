/*
 * Observes a job in the review flow. On completion it collects the kinds of upload entries in
 * state 3. With none, it starts a fresh photo request. With some, it re-sends the first kind's
 * image step as a retried job. On error it reports a network error and logs an "exceedRetryLimit"
 * event whose id comes from the session mode's prefix.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Iterator;

public final class RetryTask implements JobObserver {
    public final ImageBundle imageBundle;
    public final ReviewFlow owner;

    public RetryTask(ReviewFlow controller, ImageBundle bundle) {
        this.owner = controller;
        this.imageBundle = bundle;
    }

    @Override
    public final void onComplete() {
        ArrayList kinds = new ArrayList();
        Iterator it = this.owner.uploadStatus.entries.iterator();
        while (it.hasNext()) {
            UploadEntry entry = (UploadEntry) it.next();
            // Only entries whose state matches 3 are gathered, in the order the upload status
            // lists them.
            if (AuthStateStore.isSame(entry.state, 3)) {
                kinds.add(entry.kind);
            }
        }
        // An empty list restarts the whole request on the network and image schedulers, with
        // RetryLimitCallback handling the outcome.
        if (kinds.isEmpty()) {
            this.owner.photoProcessor.createRequest(this.imageBundle, this.owner.networkScheduler, this.owner.imageScheduler).subscribe(new RetryLimitCallback(this.owner));
        } else if (kinds.size() > 0) {
            // Only the first collected kind is sent here. RetryChainStep receives the full list
            // and index 0.
            ImageStep kind = (ImageStep) kinds.get(0);
            CaptureCallback scheduler = this.owner.networkScheduler;
            // Ordinal 1 uses networkSub1Scheduler and 2 uses networkSub2Scheduler; every other
            // kind stays on networkScheduler.
            int ordinal = kind.ordinal();
            if (ordinal != 1) {
                if (ordinal == 2) {
                    scheduler = this.owner.networkSub2Scheduler;
                }
            } else {
                scheduler = this.owner.networkSub1Scheduler;
            }
            ChallengeTask call = new ChallengeTask(this.owner.photoProcessor, kind, this.imageBundle);
            AsyncJob task = new DeferredJob(call);
            // The deferred job is given a 2000 ms retry delay, at most 3 retries and a
            // RetryCondition before it is subscribed.
            task.retryDelayMillis = 2000L;
            task.maxRetries = 3;
            task.retryCondition = new RetryCondition();
            // Work runs on the scheduler chosen above, and results are observed on the flow's
            // image scheduler.
            task.subscribeOn(scheduler).observeOn(this.owner.imageScheduler).subscribe(new RetryChainStep(this.owner, 0, kinds, this.imageBundle));
        } else {
            this.owner.photoProcessor.createRequest(this.imageBundle, this.owner.networkScheduler, this.owner.imageScheduler).subscribe(new RetryLimitCallback(this.owner));
        }
    }

    @Override
    public final void onError(Throwable th) {
        this.owner.reporter.reportError(FaceCheckError.NETWORK_ERROR, th);
        ReviewFlow owner = this.owner;
        ProcessingMarker marker = owner.eventSink;
        FaceSessionConfig config = owner.request;
        int kind = AuthStateStore.ordinal(20);
        // The attribute key depends on AuthStateStore.ordinal(20): 3 gives "errorCode", 19 gives
        // "error", and anything else gives null.
        String key = kind != 3 ? kind != 19 ? null : "error" : "errorCode";
        EventAttributes parameter = new EventAttributes(key, "exceedRetryLimit");
        // The event id joins the session mode's eventIdPrefix with the code built from 20 by
        // EventIds.build.
        EventRecord event = new EventRecord("eventId", EventIds.build(20, new StringBuilder().append(config.sessionMode.eventIdPrefix)), parameter);
        ((LocalProcessingMarker) marker).log(event);
    }
}
