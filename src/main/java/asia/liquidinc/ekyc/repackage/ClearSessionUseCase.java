package asia.liquidinc.ekyc.repackage;

/**
 * Clears the manual capture's shared state when the applicant leaves the screen.
 */
public final class ClearSessionUseCase {
    public final ProductMetadata productMetadata;
    public final StateStore store;
    public final AppEnvironment environment;

    public ClearSessionUseCase(ProductMetadata productMetadata, StateStore store, AppEnvironment environment) {
        this.productMetadata = productMetadata;
        this.store = store;
        this.environment = environment;
    }

    public final void execute() {
        this.store.reset();
    }
}
