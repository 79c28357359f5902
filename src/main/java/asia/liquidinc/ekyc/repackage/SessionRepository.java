package asia.liquidinc.ekyc.repackage;

/**
 * The capture session's listeners: the lifecycle listener told when capture starts.
 */
public final class SessionRepository {
    public CaptureLifecycleListener lifecycleListener;
}
