package asia.liquidinc.ekyc.repackage;

/**
 * A scheduler of tasks; execute runs a task on it as onEvent does.
 */
public interface SchedulerImpl extends CaptureCallback {
    default void execute(Task task) {
        onEvent(task);
    }
}
