package asia.liquidinc.ekyc.repackage;

/**
 * An AsyncJob whose work is a ResultListener7: each run (the first and every retry) hands it a
 * fresh ResultHolder2 whose source ends that run.
 */
public final class DeferredJob extends AsyncJob {
    public final ResultListener7 work;

    public DeferredJob(ResultListener7 work) {
        this.work = work;
    }

    @Override
    protected final void run(ReadSource source) {
        work.onResult(new ResultHolder2(source));
    }
}
