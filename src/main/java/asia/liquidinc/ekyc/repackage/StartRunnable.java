/*
 * Adapts a task to Runnable, so whatever thread or executor runs it calls the task's execute().
 */
package asia.liquidinc.ekyc.repackage;

public final class StartRunnable implements Runnable {
    public final Task task;

    public StartRunnable(TimedTask task2) {
        this.task = task2;
    }

    @Override
    public final void run() {
        task.execute();
    }
}
