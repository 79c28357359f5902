package asia.liquidinc.ekyc.repackage;

/**
 * Gives the document capture's presenter the shared state.
 */
public final class StateUseCase {
    public final StateStore store;

    public StateUseCase(StateStore store) {
        this.store = store;
    }
}
