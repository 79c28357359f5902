/*
 * Stands in for firebase-perf's PerfMetric.Builder (firebase-perf is not on the build): a
 * copy-on-write builder; ensureMutable gives it its own instance once the current one has been
 * handed out by build.
 */
package libinternal.perf;

public final class PerfMetricBuilder {
    public PerfMetric instance;
    private boolean built;

    PerfMetricBuilder(PerfMetric instance) {
        this.instance = instance;
    }

    public void ensureMutable() {
        if (built) {
            PerfMetric copy = new PerfMetric();
            copy.metric = instance.metric;
            instance = copy;
            built = false;
        }
    }

    public PerfMetric build() {
        built = true;
        return instance;
    }
}
