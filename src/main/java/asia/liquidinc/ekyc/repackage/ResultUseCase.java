/*
 * Holds the collaborators the capture-result step needs: the capture's arguments, the document
 * verification state, a callback, a dispatcher factory and a processing marker. The constructor
 * only stores them, and no method here acts on them.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * The step that hands the document capture's result on.
 */
public final class ResultUseCase {
    public final CaptureArgs args;
    public final DocumentVerificationState resultStore;
    public final CaptureCallback scheduler;
    public final DispatcherFactory dispatcherFactory;
    public final ProcessingMarker logger;

    public ResultUseCase(CaptureArgs args, DocumentVerificationState resultStore, CaptureCallback scheduler, DispatcherFactory dispatcherFactory, ProcessingMarker logger) {
        this.args = args;
        this.resultStore = resultStore;
        this.scheduler = scheduler;
        this.dispatcherFactory = dispatcherFactory;
        this.logger = logger;
    }
}
