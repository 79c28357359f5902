package asia.liquidinc.ekyc.repackage;

/**
 * The image codec could not convert an image.
 */
public final class ImageCodecException extends Exception {
    public ImageCodecException(String message) {
        super(message);
    }
}
