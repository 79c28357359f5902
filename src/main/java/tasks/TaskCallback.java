package tasks;

/**
 * Told once the task it waits on has completed successfully.
 */
public interface TaskCallback {
    void onDone();
}
