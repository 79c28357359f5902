/*
 * Describes a task by its target, its config and an integer request code, all fixed at
 * construction.
 */
package asia.liquidinc.ekyc.repackage;

public final class TaskRequest {
    public final TaskTarget source;
    public final EmptyHolder2 config;
    public final int requestCode;

    public TaskRequest(TaskTarget source, EmptyHolder2 config, int requestCode) {
        this.source = source;
        this.config = config;
        this.requestCode = requestCode;
    }
}
