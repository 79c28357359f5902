package asia.liquidinc.ekyc.repackage;

/** Runs tasks one after another, in the order queued, on one worker thread. */
public final class SerialTaskRunner implements TaskRunner {
    public final SchedulerImpl worker;

    public SerialTaskRunner(SchedulerImpl worker) {
        this.worker = worker;
    }

    @Override
    public final void enqueue(Task task) {
        worker.execute(task);
    }
}
