/*
 * Stands in for firebase-perf's NetworkRequestMetric message (firebase-perf is not on the
 * build): the metric of one network request. Only carried here.
 */
package libinternal.perf;

public class NetworkRequestMetric {
}
