/*
 * Runnable that calls execute on a stored TimedTask, held through its Task type.
 */
package asia.liquidinc.ekyc.repackage;

public final class RunnableTask implements Runnable {
    public final Task task;

    public RunnableTask(TimedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.execute();
    }
}
