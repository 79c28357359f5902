package asia.liquidinc.ekyc.repackage;

/**
 * What the chip capture flow keeps: the data of the current and the next step, where its final
 * status goes and the events it sends.
 */
public final class ChipReadSession {
    public final ApplicantSlot currentStep;
    public final ApplicantSlot nextStep;
    public final SessionResultReporter statusReporter;
    public final EventSender proceedEvent;
    public final EventSender retryEvent;
    public final EventSender successEvent;
    public final EventSender failureEvent;
    public final EventSender finishEvent;

    public ChipReadSession(ApplicantSlot currentStep, ApplicantSlot nextStep, SessionResultReporter statusReporter,
                           EventSender proceedEvent, EventSender retryEvent, EventSender successEvent,
                           EventSender failureEvent, EventSender finishEvent) {
        this.currentStep = currentStep;
        this.nextStep = nextStep;
        this.statusReporter = statusReporter;
        this.proceedEvent = proceedEvent;
        this.retryEvent = retryEvent;
        this.successEvent = successEvent;
        this.failureEvent = failureEvent;
        this.finishEvent = finishEvent;
    }
}
