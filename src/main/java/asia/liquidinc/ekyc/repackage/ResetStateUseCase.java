package asia.liquidinc.ekyc.repackage;

/**
 * Resets the manual capture's shared state.
 */
public final class ResetStateUseCase {
    public final StateStore store;

    public ResetStateUseCase(StateStore store) {
        this.store = store;
    }
}
