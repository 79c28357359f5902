package analytics2;

import android.content.Context;

import java.util.UUID;

/**
 * Numbers the SDK's analytics events of one API sequence, so the receiver can put them back in
 * order: a sequence gets a request ID and takes its pattern from the event that opens it, each
 * event gets the next number, and a successful API end closes the sequence (a failed one leaves
 * it open for the retry that follows).
 */
public final class FenveNixSequence {
    public static int sequenceNo;
    public static String sequencePattern;
    public static String requestId;

    private FenveNixSequence() {
    }

    /** False, and nothing numbered, without an app instance ID. */
    public static synchronized boolean applySequence(Context context, String appInstanceId, String eventName,
            boolean apiEnd, boolean failed) {
        if (appInstanceId == null) {
            return false;
        }
        if (requestId == null) {
            requestId = UUID.randomUUID().toString();
            sequencePattern = eventName;
            sequenceNo = 0;
        }
        sequenceNo++;
        if (apiEnd && !failed) {
            requestId = null;
        }
        return true;
    }
}
