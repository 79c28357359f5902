package asia.liquidinc.ekyc.repackage;

/**
 * An image read from a card could not be converted; it keeps only the message of the failure.
 */
public final class ImageConversionException extends Exception {
    public ImageConversionException(String message) {
        super(message);
    }
}
