/*
 * Keeps the document verification result store, the shared state store and a processing marker,
 * all set once by the constructor; it declares no methods.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The step that records the document verification result.
 */
public final class ResultSaveUseCase {
    public final DocumentVerificationState resultStore;
    public final StateStore store;
    public final ProcessingMarker logger;

    public ResultSaveUseCase(DocumentVerificationState resultStore, StateStore store, ProcessingMarker logger) {
        this.resultStore = resultStore;
        this.store = store;
        this.logger = logger;
    }
}
