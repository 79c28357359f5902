package asia.liquidinc.ekyc.repackage;

/**
 * Logs a progress event of the document capture (7 when the applicant leaves from the window
 * error) with the state's document type and method; nothing is logged before the type is known.
 */
public final class StepLogUseCase {
    public final StateStore store;

    public StepLogUseCase(StateStore store) {
        this.store = store;
    }

    public final void execute(int event) {
        VerificationState state = this.store.state;
        ChipCardKind kind = state.flowState;
        if (kind == null) {
            return;
        }
        ProgressEvent progressEvent = new ProgressEvent(event, kind, state.verificationMethod);
        EventAttributes payload = progressEvent.toPayload(null);
        ((LocalProcessingMarker) this.store.logger).log(new EventRecord("eventId", progressEvent.eventName(), payload));
    }
}
