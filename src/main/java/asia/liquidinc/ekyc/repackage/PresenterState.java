package asia.liquidinc.ekyc.repackage;

/**
 * The per-capture state the face presenter resets when capture starts over: the reporter's state,
 * the state holder and the retry state's last-seen time.
 */
public final class PresenterState {
    public final FlowStatusReporter reporter;
    public final ProcessorHolder processorHolder;
    public final StateHolder stateHolder;
    public final RequestContext requestContext;
    public final RetryState timeHolder;
    /** The capture's attempt counters, reset with the rest of this state. */
    public final FaceAttemptCounters counters = new FaceAttemptCounters();

    public PresenterState(FlowStatusReporter reporter, ProcessorHolder processorHolder, StateHolder stateHolder, RequestContext requestContext, RetryState timeHolder) {
        this.reporter = reporter;
        this.processorHolder = processorHolder;
        this.stateHolder = stateHolder;
        this.requestContext = requestContext;
        this.timeHolder = timeHolder;
    }
}
