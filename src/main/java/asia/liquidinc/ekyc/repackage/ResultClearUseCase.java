/*
 * execute calls reset on the shared document verification result store. The state store and the
 * processing marker are held alongside it and are set once by the constructor.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Clears the document verification result before the capture screen ends.
 */
public final class ResultClearUseCase {
    public final DocumentVerificationState resultStore;
    public final StateStore store;
    public final ProcessingMarker logger;

    public ResultClearUseCase(DocumentVerificationState resultStore, StateStore store, ProcessingMarker logger) {
        this.resultStore = resultStore;
        this.store = store;
        this.logger = logger;
    }

    public final void execute() {
        this.resultStore.reset();
    }
}
