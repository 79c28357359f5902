package asia.liquidinc.ekyc.repackage;

/**
 * Watches the capture for a timeout; once the capture reports its end the watch is over.
 */
public final class TimeoutWatcher {
    public final AppContext appContext;
    public final SignalTask signalTask;
    public final ArgsHolder argsHolder;

    public TimeoutWatcher(AppContext appContext, SignalTask signalTask, ArgsHolder argsHolder) {
        this.appContext = appContext;
        this.signalTask = signalTask;
        this.argsHolder = argsHolder;
    }

    public final void report() {
        this.appContext.state.sent = true;
    }
}
