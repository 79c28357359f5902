/*
 * Adapts a task to Runnable, so whatever thread or executor runs it calls the task's execute().
 */
package asia.liquidinc.ekyc.repackage;

public final class ActionRunnable2 implements Runnable {
    public final Task task;

    public ActionRunnable2(TimedTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.execute();
    }
}
