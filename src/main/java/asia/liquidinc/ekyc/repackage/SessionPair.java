package asia.liquidinc.ekyc.repackage;

/**
 * Pairs the face flow's reporter with its stored state; FaceFlowComponent hands it out as flowHolder.
 */
public final class SessionPair {
    public final FlowStatusReporter reporter;
    public final FaceStore store;

    public SessionPair(FlowStatusReporter reporter, FaceStore store) {
        this.reporter = reporter;
        this.store = store;
    }
}
