/*
 * Stands in for a loaded tag-manager container (Play-services tag manager, not on the build): its
 * executor and the hits its tags queued, sent by a dispatch.
 */
package libinternal.gmsanalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TagContainer {
    public final String id;
    public final Executor executor;
    public final List<Runnable> pendingHits = new ArrayList<>();

    public TagContainer(String id, Executor executor) {
        this.id = id;
        this.executor = executor;
    }
}
