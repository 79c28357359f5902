/*
 * Stands in for Firebase Remote Config's ConfigMetadataClient as the tree's copy of the fetch
 * handler's status update writes it (firebase-config keeps its preferences and lock private): the
 * metadata preferences and the lock their writes take.
 */
package libinternal.remoteconfig;

import android.content.SharedPreferences;

public final class FetchMetadata {
    public final SharedPreferences preferences;
    public final Object lock = new Object();

    public FetchMetadata(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
