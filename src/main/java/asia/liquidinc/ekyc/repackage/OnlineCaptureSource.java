/*
 * Carries the app context, the card side controller, a network and an image scheduler and the
 * reader configuration of an online capture source, each fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Capture source of an online read: network and image schedulers and the reader settings.
 */
public final class OnlineCaptureSource implements CaptureSource {
    public final AppContext appContext;
    /**
     * Unlike OnlineCapturePhase, the source keeps the card side controller but no response holder.
     */
    public final CardSideController cardSideController;
    public final SchedulerImpl networkScheduler;
    public final SchedulerImpl imageScheduler;
    public final ReaderConfig readerConfig;

    public OnlineCaptureSource(AppContext appContext, CardSideController cardSideController, SchedulerImpl networkScheduler, SchedulerImpl imageScheduler, ReaderConfig readerConfig) {
        this.appContext = appContext;
        this.cardSideController = cardSideController;
        this.networkScheduler = networkScheduler;
        this.imageScheduler = imageScheduler;
        this.readerConfig = readerConfig;
    }
}
