/*
 * Stands in for Firebase Remote Config's ConfigFetchHandler as the tree's copy of its
 * fetch-status update reads it (the field is private): the metadata the last fetch's status and
 * time are written to.
 */
package libinternal.remoteconfig;

public final class FetchHandler {
    public final FetchMetadata metadata;

    public FetchHandler(FetchMetadata metadata) {
        this.metadata = metadata;
    }
}
