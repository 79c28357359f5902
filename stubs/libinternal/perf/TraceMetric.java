/*
 * Stands in for firebase-perf's TraceMetric message (firebase-perf is not on the build): the
 * metric of one finished trace. Only carried here, so it has no fields of its own.
 */
package libinternal.perf;

public class TraceMetric {
}
