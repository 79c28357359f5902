package asia.liquidinc.ekyc.repackage;

/**
 * Process-wide ImageProcessor slot; null until the document capture screen first attaches.
 */
public abstract class ImageProcessorHolder {
    public static ImageProcessor instance;
}
