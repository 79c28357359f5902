package asia.liquidinc.ekyc.repackage;

/**
 * The capture guide's step of the document capture, on the shared state.
 */
public final class GuideUseCase {
    public final StateStore store;

    public GuideUseCase(StateStore store) {
        this.store = store;
    }
}
