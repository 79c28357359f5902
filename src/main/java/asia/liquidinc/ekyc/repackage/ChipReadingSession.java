package asia.liquidinc.ekyc.repackage;

/**
 * What the wa chip reading flow keeps: the read request, where its final status goes and the
 * events it sends when the read succeeds, fails and when the flow ends.
 */
public final class ChipReadingSession {
    public final SessionResultReporter sessionState;
    public final ChipReadRequestSlot request = new ChipReadRequestSlot();
    public final EventSender success;
    public final EventSender failure;
    public final EventSender flow;

    public ChipReadingSession(SessionResultReporter sessionState, EventSender success, EventSender failure, EventSender flow) {
        this.sessionState = sessionState;
        this.success = success;
        this.failure = failure;
        this.flow = flow;
    }
}
