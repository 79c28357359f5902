/*
 * Stands in for firebase-perf's GaugeMetric message (firebase-perf is not on the build): CPU and
 * memory readings of a session. Only carried here.
 */
package libinternal.perf;

public class GaugeMetric {
}
