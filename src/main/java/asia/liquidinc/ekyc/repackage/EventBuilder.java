package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

/**
 * A capture/request step event for the session log (StepEventLogger, CaptureFlowController): the
 * event's 1-based value with the card kind and verification method it happened with. Its id is the
 * event's code (EventIds), as ChipEvent's. Open point: which attributes describe the card kind and
 * method in the log is not known from the app; the payload carries the error when one is given.
 */
public final class EventBuilder {
    public final int event;
    public final ChipCardKind cardKind;
    public final VerificationMethod method;

    public EventBuilder(int event, ChipCardKind cardKind, VerificationMethod method) {
        this.event = event;
        this.cardKind = cardKind;
        this.method = method;
    }

    public final String getEventId() {
        return EventIds.build(event, new StringBuilder());
    }

    public final EventAttributes buildPayload(String error) {
        return new EventAttributes(error == null ? null : "error", error);
    }
}
