/*
 * Holds the session repository, the image scheduler and the app context of an offline capture
 * phase, all fixed at construction; unlike OnlineCapturePhase it has no network scheduler.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The capture phase of an offline read.
 */
public final class OfflineCapturePhase implements CapturePhase {
    public final SessionRepository repository;
    public final SchedulerImpl imageScheduler;
    public final AppContext appContext;

    public OfflineCapturePhase(SessionRepository repository, SchedulerImpl imageScheduler, AppContext appContext) {
        this.repository = repository;
        this.imageScheduler = imageScheduler;
        this.appContext = appContext;
    }
}
