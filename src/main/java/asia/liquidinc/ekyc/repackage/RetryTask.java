package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Continues uploads after a step succeeds. It uploads the first pending image kind with retries,
 * or the whole bundle when none is pending.
 */
public final class RetryTask implements TaskCallback {
    public final ImageBundle imageBundle;
    public final ImageUploadController owner;

    public RetryTask(ImageUploadController controller, ImageBundle bundle) {
        this.owner = controller;
        this.imageBundle = bundle;
    }

    @Override
    public final void onSuccess() {
        ArrayList arrayList = new ArrayList();
        Iterator it = this.owner.uploadStatus.entries.iterator();
        while (it.hasNext()) {
            UploadEntry entry = (UploadEntry) it.next();
            // Collects the kinds whose upload entry is in state 3, keeping the entry order.
            if (AuthStateStore.isSame(entry.state, 3)) {
                arrayList.add(entry.kind);
            }
        }
        // With no pending kind, the whole bundle is uploaded on the default scheduler.
        if (arrayList.isEmpty()) {
            this.owner.uploadClient.uploadAll(this.imageBundle, this.owner.defaultUploadScheduler, this.owner.callbackScheduler).start(new UploadAllCallback(this.owner));
        } else if (arrayList.size() > 0) {
            // Only the first kind is uploaded here. The full list and index 0 go to
            // UploadRemainingCallback.
            ImageKind kind = (ImageKind) arrayList.get(0);
            TaskScheduler scheduler = this.owner.defaultUploadScheduler;
            // Ordinal 1 uses the alternate scheduler and ordinal 2 the extra scheduler. Every
            // other kind stays on the default one.
            int ordinal = kind.ordinal();
            if (ordinal != 1) {
                if (ordinal == 2) {
                    scheduler = this.owner.extraUploadScheduler;
                }
            } else {
                scheduler = this.owner.alternateUploadScheduler;
            }
            ImageUploadCall call = new ImageUploadCall(this.owner.uploadClient, kind, this.imageBundle);
            Task task = new CallableTask(call);
            // Retries up to 3 times, 2000 ms apart, while RetryCondition allows it.
            task.retryDelayMillis = 2000L;
            task.maxRetries = 3;
            task.retryCondition = new RetryCondition();
            task.runOn(scheduler).deliverOn(this.owner.callbackScheduler).start(new UploadRemainingCallback(this.owner, 0, arrayList, this.imageBundle));
        } else {
            this.owner.uploadClient.uploadAll(this.imageBundle, this.owner.defaultUploadScheduler, this.owner.callbackScheduler).start(new UploadAllCallback(this.owner));
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        this.owner.errorReporter.report(ErrorCategory.NETWORK_ERROR, th);
        ImageUploadController owner = this.owner;
        ProcessingMarker marker = owner.processingMarker;
        FlowConfig config = owner.flowConfig;
        int kind = AuthStateStore.ordinal(20);
        // The parameter key is errorCode when ordinalOf(20) is 3, error when it is 19, and null
        // otherwise.
        String key = kind != 3 ? kind != 19 ? null : "error" : "errorCode";
        EventParameter parameter = new EventParameter(key, "exceedRetryLimit");
        TrackingEvent event = new TrackingEvent("eventId", EventIdFormatter.format(20, new StringBuilder().append(config.screen.screenId)), parameter);
        ((ProcessingMarkerImpl) marker).post(event);
    }
}
