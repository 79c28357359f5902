/*
 * Holds a TaskRequest and its ErrorParser result, which EventHandler mode 0 reads from
 * message.obj.
 */
package app.runtime;

import task.TaskRequest;

public final class TaskPair {
    public final TaskRequest first;

    public final Object second;

    public TaskPair(TaskRequest first, Object second) {
        this.first = first;
        this.second = second;
    }
}
