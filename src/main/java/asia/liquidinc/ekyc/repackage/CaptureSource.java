package asia.liquidinc.ekyc.repackage;

/**
 * Where the capture's card data comes from: OnlineCaptureSource or OfflineCaptureSource, picked by
 * ScreenArguments.isReadOffline.
 */
public interface CaptureSource {
    /**
     * CapturePresenter runs it at phase 3 (an anomaly). What an online read does then is not known
     * from the tree (open); an offline read does nothing.
     */
    default void handle() {
    }
}
