package asia.liquidinc.ekyc.repackage;

/**
 * The capture hint's step of the document capture, on the shared state.
 */
public final class HintUseCase {
    public final StateStore store;

    public HintUseCase(StateStore store) {
        this.store = store;
    }
}
