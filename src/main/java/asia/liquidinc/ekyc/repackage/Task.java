package asia.liquidinc.ekyc.repackage;

/**
 * Unit of work that a Scheduler posts and later runs.
 */
public interface Task {
    void execute();

    /**
     * A capture's OK result is reported by running its task.
     */
    default void report() {
        execute();
    }
}
