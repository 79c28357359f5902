/*
 * Stands in for firebase-perf's TraceMetric.Builder (firebase-perf is not on the build): a
 * copy-on-write builder like PerfMetricBuilder; ensureMutable gives it its own instance once the
 * current one has been handed out by build.
 */
package libinternal.perf;

public final class TraceMetricBuilder {
    public TraceMetric instance;
    private boolean built;

    TraceMetricBuilder(TraceMetric instance) {
        this.instance = instance;
    }

    public void ensureMutable() {
        if (built) {
            instance = instance.copy();
            built = false;
        }
    }

    public TraceMetricBuilder setName(String name) {
        ensureMutable();
        instance.name = name;
        return this;
    }

    public TraceMetricBuilder setClientStartTimeUs(long clientStartTimeUs) {
        ensureMutable();
        instance.clientStartTimeUs = clientStartTimeUs;
        return this;
    }

    public TraceMetricBuilder setDurationUs(long durationUs) {
        ensureMutable();
        instance.durationUs = durationUs;
        return this;
    }

    public TraceMetric build() {
        built = true;
        return instance;
    }
}
