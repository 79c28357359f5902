package app.interp;

/**
 * A loaded container: its id and raw resource when known, the parsed container (an
 * analytics.AnalyticsClient holding rules, macros and version) and when it was loaded (0 when not
 * recorded).
 */
public class ContainerInfo {
    public final String containerId;
    public final byte[] resourceBytes;
    public final Object container;
    public final long loadedAtMillis;

    public ContainerInfo(String containerId, byte[] resourceBytes, Object container, long loadedAtMillis) {
        this.containerId = containerId;
        this.resourceBytes = resourceBytes;
        this.container = container;
        this.loadedAtMillis = loadedAtMillis;
    }
}
