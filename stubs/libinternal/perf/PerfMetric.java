/*
 * Stands in for firebase-perf's PerfMetric message (firebase-perf is not on the build): the
 * envelope of one metric, which holds a trace, a network request or a gauge metric (setting one
 * clears the others). app.task.ActionTask (kinds 17 to 19) builds them for TransportManager.
 */
package libinternal.perf;

public final class PerfMetric {
    public Object metric;

    public static PerfMetricBuilder newBuilder() {
        return new PerfMetricBuilder(new PerfMetric());
    }

    public static void setTraceMetric(PerfMetric perfMetric, TraceMetric traceMetric) {
        perfMetric.metric = traceMetric;
    }

    public static void setNetworkRequestMetric(PerfMetric perfMetric, NetworkRequestMetric networkRequestMetric) {
        perfMetric.metric = networkRequestMetric;
    }

    public static void setGaugeMetric(PerfMetric perfMetric, GaugeMetric gaugeMetric) {
        perfMetric.metric = gaugeMetric;
    }
}
