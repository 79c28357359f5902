package asia.liquidinc.ekyc.repackage;

/**
 * The image codec could not convert an image.
 */
public final class FeeCategories extends Exception {
    public FeeCategories(String message) {
        super(message);
    }
}
