/*
 * Stands in for firebase-perf's TransportManager (firebase-perf is not on the build): takes the
 * finished metrics with the app state they were taken in. There is no performance backend here,
 * so the metrics are kept in order of arrival.
 */
package libinternal.perf;

import java.util.ArrayList;
import java.util.List;

public final class TransportManager {
    public final List<PerfMetric> sent = new ArrayList<>();
    public final List<ApplicationProcessState> states = new ArrayList<>();

    public synchronized void submit(PerfMetricBuilder builder, ApplicationProcessState state) {
        sent.add(builder.build());
        states.add(state);
    }
}
