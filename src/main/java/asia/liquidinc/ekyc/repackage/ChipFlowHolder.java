package asia.liquidinc.ekyc.repackage;

/**
 * What a chip reading flow keeps: the data of the card being read (session) and of the field
 * input (fieldHolder), the events it sends and where its final status goes.
 */
public final class ChipFlowHolder {
    public final ApplicantSlot session;
    public final ApplicantSlot fieldHolder;
    public final EventSender completionNotifier;
    public final EventSender successNotifier;
    public final EventSender failureNotifier;
    public final EventSender listener;
    public final SessionResultReporter statusReporter;

    public ChipFlowHolder(ApplicantSlot session, ApplicantSlot fieldHolder, EventSender completionNotifier,
                          EventSender successNotifier, EventSender failureNotifier, EventSender listener,
                          SessionResultReporter statusReporter) {
        this.session = session;
        this.fieldHolder = fieldHolder;
        this.completionNotifier = completionNotifier;
        this.successNotifier = successNotifier;
        this.failureNotifier = failureNotifier;
        this.listener = listener;
        this.statusReporter = statusReporter;
    }
}
