/*
 * Keeps the manual capture's screen arguments, the state store and the product metadata, each set
 * once at construction.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Builds the manual capture's request.
 */
public final class BuildRequestUseCase {
    /**
     * The document type number, verification method value and the two screen flags.
     */
    public final CaptureArgs parameters;
    public final StateStore store;
    public final ProductMetadata productMetadata;

    public BuildRequestUseCase(CaptureArgs parameters, StateStore store, ProductMetadata productMetadata) {
        this.parameters = parameters;
        this.store = store;
        this.productMetadata = productMetadata;
    }
}
