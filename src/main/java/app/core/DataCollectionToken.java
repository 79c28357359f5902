package app.core;

/**
 * Which tag-manager container to load: its id and version, the name of the id query parameter
 * (null for "id"), and in preview mode the stored preview query.
 */
public final class DataCollectionToken {
    public final String containerId;
    public final String version;
    public final String idParameter;
    public final String previewQuery;
    public final boolean preview;
    // Set to load from the network even when a recent copy is kept.
    public boolean forceRefresh;
    // The asset file of the default container, or null when the app ships none.
    public String alias;

    public DataCollectionToken(String containerId, String version, String idParameter, String previewQuery, boolean preview) {
        this.containerId = containerId;
        this.version = version;
        this.idParameter = idParameter;
        this.previewQuery = previewQuery;
        this.preview = preview;
    }

    /**
     * The key the container is saved under: its id.
     */
    public String buildKey() {
        return containerId;
    }
}
