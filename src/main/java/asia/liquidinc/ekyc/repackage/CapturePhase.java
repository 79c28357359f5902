package asia.liquidinc.ekyc.repackage;

/**
 * The capture phase of a read: OnlineCapturePhase or OfflineCapturePhase, picked by
 * ScreenArguments.isReadOffline.
 */
public interface CapturePhase {
}
