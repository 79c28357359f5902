package asia.liquidinc.ekyc.repackage;

/**
 * The process-wide ProductMetadata (what the manual capture's steps know about the product),
 * created on first use without locking (callers run on the main thread).
 */
public abstract class ProductMetadataProvider {
    public static ProductMetadata instance;

    public static ProductMetadata get() {
        if (instance == null) {
            instance = new ProductMetadata();
        }
        return instance;
    }
}
