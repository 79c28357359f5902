/*
 * Bundles what an online capture phase works with: the session repository, a network and an image
 * scheduler, the reader configuration, the holder for the server's answer and the app context.
 * Each is final and set once in the constructor.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The capture phase of an online read.
 */
public final class OnlineCapturePhase implements CapturePhase {
    public final SessionRepository repository;
    public final SchedulerImpl networkScheduler;
    public final SchedulerImpl imageScheduler;
    public final ReaderConfig readerConfig;
    /**
     * This is the same ResponseHolder type that OnlineTask carries.
     */
    public final ResponseHolder responseHolder;
    public final AppContext appContext;

    public OnlineCapturePhase(SessionRepository repository, SchedulerImpl networkScheduler, SchedulerImpl imageScheduler, ReaderConfig readerConfig, ResponseHolder responseHolder, AppContext appContext) {
        this.repository = repository;
        this.networkScheduler = networkScheduler;
        this.imageScheduler = imageScheduler;
        this.readerConfig = readerConfig;
        this.responseHolder = responseHolder;
        this.appContext = appContext;
    }
}
