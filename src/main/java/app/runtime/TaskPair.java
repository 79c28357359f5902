package app.runtime;

import task.TaskRequest;

/**
 * Immutable pair. EventHandler mode 0 reads second as an ErrorParser.
 */
public final class TaskPair {
    public final TaskRequest first;

    public final Object second;

    public TaskPair(TaskRequest appInitializer, Object obj) {
        this.first = appInitializer;
        this.second = obj;
    }
}
