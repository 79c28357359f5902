/*
 * Stands in for firebase-perf's PerfSession (firebase-perf is not on the build): one session id
 * and whether its gauges are collected. buildAndSort turns a trace's sessions into their metric
 * messages, verbose (gauge-collecting) sessions first; null when there are none.
 */
package libinternal.perf;

import java.util.List;

public class PerfSession {
    private final String sessionId;
    private final boolean verbose;

    public PerfSession(String sessionId, boolean verbose) {
        this.sessionId = sessionId;
        this.verbose = verbose;
    }

    public static PerfSessionMessage[] buildAndSort(List<PerfSession> sessions) {
        if (sessions.isEmpty()) {
            return null;
        }
        PerfSessionMessage[] messages = new PerfSessionMessage[sessions.size()];
        int next = 0;
        for (PerfSession session : sessions) {
            if (session.verbose) {
                messages[next++] = new PerfSessionMessage(session.sessionId, true);
            }
        }
        for (PerfSession session : sessions) {
            if (!session.verbose) {
                messages[next++] = new PerfSessionMessage(session.sessionId, false);
            }
        }
        return messages;
    }
}
