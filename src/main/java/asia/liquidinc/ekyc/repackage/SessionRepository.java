package asia.liquidinc.ekyc.repackage;

/**
 * The capture session's listeners: the lifecycle listener told when capture starts.
 */
public final class SessionRepository {
    public CaptureLifecycleListener lifecycleListener;
    /** The reading screen's presenter a chip read (VerificationTask) starts and ends on. */
    public ChipReadingPresenter readSession;
}
