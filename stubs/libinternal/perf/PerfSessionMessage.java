/*
 * Stands in for firebase-perf's PerfSession message (com.google.firebase.perf.v1; firebase-perf
 * is not on the build): the session id a metric was taken in and whether gauges were collected.
 */
package libinternal.perf;

public class PerfSessionMessage {
    public final String sessionId;
    public final boolean verbose;

    public PerfSessionMessage(String sessionId, boolean verbose) {
        this.sessionId = sessionId;
        this.verbose = verbose;
    }
}
