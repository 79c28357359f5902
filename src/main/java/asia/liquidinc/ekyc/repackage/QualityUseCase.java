package asia.liquidinc.ekyc.repackage;

/**
 * The image quality step of the document capture, on the shared state.
 */
public final class QualityUseCase {
    public final StateStore store;

    public QualityUseCase(StateStore store) {
        this.store = store;
    }
}
