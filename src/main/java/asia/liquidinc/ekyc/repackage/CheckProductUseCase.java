package asia.liquidinc.ekyc.repackage;

/**
 * Checks the product the manual capture runs in.
 */
public final class CheckProductUseCase {
    public final ProductMetadata productMetadata;

    public CheckProductUseCase(ProductMetadata productMetadata) {
        this.productMetadata = productMetadata;
    }
}
