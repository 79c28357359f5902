package asia.liquidinc.ekyc.repackage;

/**
 * Keeps the manual capture's photo in the shared state.
 */
public final class SaveImageUseCase {
    public final StateStore store;

    public SaveImageUseCase(StateStore store) {
        this.store = store;
    }
}
