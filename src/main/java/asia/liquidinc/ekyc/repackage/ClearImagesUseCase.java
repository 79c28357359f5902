package asia.liquidinc.ekyc.repackage;

/**
 * Clears the manual capture's photos from the shared state.
 */
public final class ClearImagesUseCase {
    public final StateStore store;

    public ClearImagesUseCase(StateStore store) {
        this.store = store;
    }
}
