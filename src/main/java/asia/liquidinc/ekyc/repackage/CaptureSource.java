package asia.liquidinc.ekyc.repackage;

/**
 * Where the capture's card data comes from: OnlineCaptureSource or OfflineCaptureSource, picked by
 * ScreenArguments.isReadOffline.
 */
public interface CaptureSource {
}
