/*
 * Adapts a TimedTask to Runnable so that it can be posted to an executor or handler. run forwards
 * to execute on whatever thread runs it.
 */
package asia.liquidinc.ekyc.repackage;

public final class ActionRunnable3 implements Runnable {
    public final Task task;

    public ActionRunnable3(TimedTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.execute();
    }
}
