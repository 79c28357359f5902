package callback;

/**
 * Two values AnalyticsClient keeps together: the experiment map and list of its role 20, or the
 * URL and JSON body of one measurement request (sendMeasurement) for the task that sends it.
 */
public final class ExperimentStore {
    public Object first;
    public Object second;
}
