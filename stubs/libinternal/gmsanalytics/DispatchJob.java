/*
 * Stands in for the tag manager's container job (Play-services tag manager, not on the build);
 * kind 0 dispatches the container's queued hits (app.dispatch.TaskRunner kind 24).
 */
package libinternal.gmsanalytics;

import java.util.ArrayList;
import java.util.List;

public final class DispatchJob implements Runnable {
    public final TagContainer container;
    public final int kind;

    public DispatchJob(TagContainer container, int kind) {
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            return;
        }
        List<Runnable> hits;
        synchronized (container.pendingHits) {
            hits = new ArrayList<>(container.pendingHits);
            container.pendingHits.clear();
        }
        for (Runnable hit : hits) {
            hit.run();
        }
    }
}
