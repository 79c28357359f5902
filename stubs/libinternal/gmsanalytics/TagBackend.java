/*
 * Stands in for the tag manager's backend (Play-services tag manager, not on the build): the
 * loaded containers by id; app.dispatch.TaskRunner kind 24 dispatches each on its own executor.
 */
package libinternal.gmsanalytics;

import java.util.HashMap;
import java.util.Map;

public final class TagBackend {
    public final Map<String, TagContainer> containers = new HashMap<>();

    /** Dispatches every loaded container's pending hits. */
    public void dispatch() {
        for (TagContainer container : containers.values()) {
            container.executor.execute(new DispatchJob(container, 0));
        }
    }
}
