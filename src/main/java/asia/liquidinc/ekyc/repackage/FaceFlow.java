/*
 * Holds, as final fields set once by the constructor, the status reporter, processor holder, API
 * client, state holder and session state given to the face step; it has no behaviour of its own.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Face step of the face flow.
 */
public final class FaceFlow {
    public final FlowStatusReporter reporter;
    public final ProcessorHolder processorHolder;
    public final ApiClient client;
    public final StateHolder stateHolder;
    public final SessionState sessionState;

    public FaceFlow(FlowStatusReporter reporter, ProcessorHolder processorHolder, ApiClient client, StateHolder stateHolder, SessionState sessionState) {
        this.reporter = reporter;
        this.processorHolder = processorHolder;
        this.client = client;
        this.stateHolder = stateHolder;
        this.sessionState = sessionState;
    }
}
