/*
 * Handles one status check of a ReviewFlow's task. On success, a code set containing 2 completes
 * the flow with the returned source. Otherwise the first message, if there is one, is matched to a
 * CaptureIssue, then reported and logged. With no message, a PollRetryTask is scheduled one second
 * later. On failure the mapped error is reported and an "exceedRetryLimit" event is logged.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.HashSet;
import java.util.Set;

import text.StringHasher;

public final class RetryLimitCallback implements ResultCallback3 {
    public final ReviewFlow owner;

    public RetryLimitCallback(ReviewFlow owner2) {
        this.owner = owner2;
    }

    @Override
    public final void onSuccess(Object source) {
        TaskRequest taskRequest = ((SourceWrapper) source).source;
        int[] result = taskRequest.source.codes;
        // Codes are copied into a set only to test membership, so duplicate codes have no effect.
        Set<Integer> requested = new HashSet<>();
        for (int i : result) {
            requested.add(i);
        }
        String message = null;
        // Code 2 takes priority over any message: the state holder and the reporter both receive
        // the task source, and the reporter is marked completed.
        if (requested.contains(2)) {
            // Dereferences the current state, so a null state throws NullPointerException before
            // anything is written.
            owner.stateHolder.state.getClass();
            StateHolder stateHolder = this.owner.stateHolder;
            stateHolder.state.state = taskRequest.source;
            FlowStatusReporter reporter = owner.reporter;
            reporter.state.result = taskRequest.source;
            reporter.markCompleted();
            return;
        }

        String[] messages = taskRequest.source.messages;
        // An empty message array leaves message null, which leads to the retry path.
        if (messages.length > 0) {
            message = messages[0];
        }

        if (null == message) {
            // With no message nothing is reported. A new PollRetryTask runs on the image scheduler
            // after 1000 ms.
            owner.imageScheduler.onEventDelayed(new PollRetryTask(this), 1000L);
            return;
        }
        // Map the first message code to a known issue, falling back to UNDEFINED
        CaptureIssue issue = CaptureIssue.UNDEFINED;
        // The first CaptureIssue whose label exactly equals the message wins. The comparison is
        // case-sensitive.
        for (CaptureIssue candidate : CaptureIssue.values()) {
            if (candidate.label.equals(message)) {
                issue = candidate;
                break;
            }
        }
        owner.reporter.reportStatus(issue.error);

        // The raw message, not the matched issue, is what gets logged under "error".
        EventAttributes attributes = new EventAttributes("error", message);
        ((LocalProcessingMarker) owner.eventSink).log(new EventRecord("eventId", StringHasher.join(new StringBuilder(), owner.request.sessionMode.eventIdPrefix, "89"), attributes));
    }

    @Override
    public final void onFailure(Throwable source) {
        // The cast expects the failure to be an Exception.
        this.owner.reporter.reportError(StartErrorMapper.toStatus((Exception) source), source);

        int index = AuthStateStore.ordinal(20);
        // For code 20 the key is "errorCode" if its ordinal is 3, "error" if it is 19, and null
        // otherwise. The value is always "exceedRetryLimit".
        String key = index != 3 ? index != 19 ? null : "error" : "errorCode";
        EventAttributes attributes = new EventAttributes(key, "exceedRetryLimit");
        ((LocalProcessingMarker) owner.eventSink).log(new EventRecord("eventId", EventIds.build(20, new StringBuilder().append(owner.request.sessionMode.eventIdPrefix)), attributes));
    }
}
