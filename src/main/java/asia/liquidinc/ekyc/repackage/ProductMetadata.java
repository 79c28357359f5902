package asia.liquidinc.ekyc.repackage;

/**
 * What the SDK knows about the product it runs in, shared by the manual capture's steps
 * (ProductMetadataProvider).
 */
public final class ProductMetadata {
}
