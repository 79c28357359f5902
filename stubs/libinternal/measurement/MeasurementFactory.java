/*
 * Stands in for the measurement library's network component (Firebase measurement internals):
 * given the service's context at start-up.
 */
package libinternal.measurement;

public final class MeasurementFactory {
    public ServiceContext context;
}
