package asia.liquidinc.ekyc.repackage;

/** Runs a reading flow's tasks. */
public interface TaskRunner {
    void enqueue(Task task);
}
