package asia.liquidinc.ekyc.repackage;

/**
 * The capture's detection data, shared by the loaders, mappers and sensor reader.
 */
public final class DataStore {
    /** The latest card crop and its thumbnail (bitmap, rotation), as CapturePresenter's cropper stores them. */
    public final ValuePair croppedImage = new ValuePair();
    public final ValuePair thumbnail = new ValuePair();
}
