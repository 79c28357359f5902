/*
 * Handles the outcome of one request queued in an ApiRequestQueue. handleApiResult acts on the
 * session runner according to the capture mode, then reports itself complete to the parent queue.
 * retryApi either reschedules the same request after the parent's retry delay or fails the queue.
 * Retry counts are kept per CaptureMode in the parent's retryCounts map, so every handler of the
 * same queue shares them.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Iterator;

public final class ApiRequestHandler {
    public final void handleApiResult(CaptureMode mode, ApiItem result) {
        SessionPair3 sessionPair = this.parent.sessionPair;
        sessionPair.getClass();

        // Ordinal 0 only starts the runner, ordinal 1 prepares the MY_NUMBER item for signing, and
        // any other mode does nothing here before the completion call below.
        switch (mode.ordinal()) {
            case 0:
                sessionPair.keys.runner.start();
                break;
            case 1:
                ApiRequestRunner runner = sessionPair.keys.runner;
                ReadStep step = runner.keyStore.step;

                DocumentItemSet itemSet = runner.session.current.itemSet;

                CaptureMode targetType = CaptureMode.MY_NUMBER;

                Iterator iterator = itemSet.documentItems.iterator();
                ApiItem matchedItem;

                // Linear search for the first item whose type is MY_NUMBER; if there is none, the
                // exception leaves the method before parent.complete runs.
                while (true) {
                    if (!iterator.hasNext()) {
                        throw new IllegalArgumentException("Unsupported API type: " + targetType);
                    }

                    matchedItem = (ApiItem) iterator.next();
                    if (matchedItem.type == targetType) {
                        break;
                    }
                }
                // The item's state is set to 2 before prepare starts, and the callback receives
                // both the runner and the item.
                matchedItem.state = 2;

                runner.signer
                        .prepare(step, runner.timedHandler, runner.backgroundHandler)
                        .then(new ErrorAwareCallback(runner, matchedItem));

                break;
            default:
                break;
        }

        this.parent.complete(result, this);
    }

    /**
     * A type with no recorded count starts at maxRetries, so it fails at once. For example, with
     * maxRetries 3 a count of 2 is raised to 3 and rescheduled, and the next call then fails.
     */
    public final void retryApi(CaptureMode type) {
        Integer counts = (Integer) this.parent.retryCounts.get(type);
        if (counts == null) {
            counts = Integer.valueOf(this.parent.maxRetries);
        }

        if (this.parent.maxRetries > counts.intValue()) {
            // A null statusInfo also ends in the fail call below.
            ChipStatusInfo statusInfo = this.parent.sessionPair.state.statusInfo;

            if (statusInfo != null) {
                ChipStatus status = statusInfo.status;
                if (status != null) {
                    int ordinal = status.ordinal();
                    // These statuses are not retried
                    if (ordinal == 9 || ordinal == 67 || ordinal == 68) {
                        ApiRequestQueue.fail(this.parent);
                        return;
                    }
                }

                this.parent.retryCounts.put(type, counts.intValue() + 1);

                ApiRequestQueue holder = this.parent;
                CaptureCallback callback = holder.scheduler;

                callback.schedule(new DeferredActions.Action(this, type, this.request, 4), holder.retryDelay);
                return;
            }
        }
        ApiRequestQueue.fail(this.parent);
    }

    public final ApiRequestQueue parent;
    public final ApiItem request;

    public ApiRequestHandler(ApiRequestQueue holder, ApiItem currentRequest) {
        this.parent = holder;
        this.request = currentRequest;
    }
}
