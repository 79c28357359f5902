package asia.liquidinc.ekyc.repackage;

/**
 * The manual document capture's image files on the device, one store per application context
 * (ImageFileStores); the capture, detection and frame-analysis steps are given it.
 */
public final class ImageFileStore {
}
