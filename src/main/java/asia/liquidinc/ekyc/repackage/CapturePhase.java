package asia.liquidinc.ekyc.repackage;

/**
 * The capture phase of a read: OnlineCapturePhase or OfflineCapturePhase, picked by
 * ScreenArguments.isReadOffline.
 */
public interface CapturePhase {
    /**
     * CapturePresenter runs it at phase 4 (approval). What an online read does then is not known
     * from the tree (open); an offline read does nothing.
     */
    default void handle() {
    }
}
