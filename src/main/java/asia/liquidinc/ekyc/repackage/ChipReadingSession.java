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
    /** The events re-armed when a failed read is retried (ChipReadingFragment3.resetReading). */
    public final EventSender cancel;
    public final EventSender retryState;
    /** The reader's side of the read, reset with the request when the whole read starts over. */
    public final ChipReadRequestSlot reader = new ChipReadRequestSlot();
    /** Set up afresh when the screen is created without saved state. */
    public final ChipSessionStateHolder state = new ChipSessionStateHolder(this);
    /** The data the last read returned (ReadRequestTask). */
    public Object result;

    public ChipReadingSession(SessionResultReporter sessionState, EventSender success, EventSender failure, EventSender flow,
                              EventSender cancel, EventSender retryState) {
        this.sessionState = sessionState;
        this.success = success;
        this.failure = failure;
        this.flow = flow;
        this.cancel = cancel;
        this.retryState = retryState;
    }
}
