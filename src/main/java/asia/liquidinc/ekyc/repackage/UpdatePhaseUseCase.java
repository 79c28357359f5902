package asia.liquidinc.ekyc.repackage;

/**
 * Moves the manual capture's flow on.
 */
public final class UpdatePhaseUseCase {
    public final StateStore store;

    public UpdatePhaseUseCase(StateStore store) {
        this.store = store;
    }
}
