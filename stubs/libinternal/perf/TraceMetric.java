/*
 * Stands in for firebase-perf's TraceMetric message (firebase-perf is not on the build): the
 * metric of one finished trace (name, start, duration, counters, subtraces, custom attributes,
 * sessions), built through TraceMetricBuilder by the app's copy of the trace-metric builder
 * (app.holder.ErrorMessageMap kind 26) and carried in a PerfMetric (app.task.ActionTask).
 */
package libinternal.perf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TraceMetric {
    public String name;
    public long clientStartTimeUs;
    public long durationUs;
    public final Map<String, Long> counters = new LinkedHashMap<>();
    public final List<TraceMetric> subtraces = new ArrayList<>();
    public final Map<String, String> customAttributes = new LinkedHashMap<>();
    public final List<PerfSessionMessage> perfSessions = new ArrayList<>();

    public static TraceMetricBuilder newBuilder() {
        return new TraceMetricBuilder(new TraceMetric());
    }

    public static Map<String, Long> getMutableCounters(TraceMetric traceMetric) {
        return traceMetric.counters;
    }

    public static void addSubtraces(TraceMetric traceMetric, TraceMetric subtrace) {
        traceMetric.subtraces.add(subtrace);
    }

    public static Map<String, String> getMutableCustomAttributes(TraceMetric traceMetric) {
        return traceMetric.customAttributes;
    }

    public static void addAllPerfSessions(TraceMetric traceMetric, Iterable<PerfSessionMessage> sessions) {
        for (PerfSessionMessage session : sessions) {
            traceMetric.perfSessions.add(session);
        }
    }

    TraceMetric copy() {
        TraceMetric copy = new TraceMetric();
        copy.name = name;
        copy.clientStartTimeUs = clientStartTimeUs;
        copy.durationUs = durationUs;
        copy.counters.putAll(counters);
        copy.subtraces.addAll(subtraces);
        copy.customAttributes.putAll(customAttributes);
        copy.perfSessions.addAll(perfSessions);
        return copy;
    }
}
