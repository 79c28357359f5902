/*
 * Advances one verification step once its progress reaches 6, and logs an event for it. The
 * verificationFlow ordinal picks the step: 2 checks front progress, 6 checks diagonal progress and
 * 10 checks back progress. For the matching step it calls completeFirst, completeSecond or
 * completeThird with 7. When a chip card kind is known, it also logs an EventBuilder event with
 * code 9, 13 or 17 through the pair's ProcessingMarker.
 */
package asia.liquidinc.ekyc.repackage;

public final class StepEventLogger
implements Task {
    public final SessionOwner owner;

    public StepEventLogger(SessionOwner sessionOwner) {
        this.owner = sessionOwner;
    }

    @Override
    public final void execute() {
        DataPair dataPair = this.owner.controller.steps;
        VerificationState stepState = dataPair.first.state;
        ChipCardKind chipCardKind = stepState.flowState;
        VerificationMethod chipData = stepState.verificationMethod;
        // For example, ordinal 6 with diagonal progress 6 calls completeSecond(7) and logs event
        // 13, while ordinal 6 with diagonal progress 5 does nothing.
        int status = AuthStateStore.ordinal(stepState.verificationFlow);
        if (status != 2) {
            if (status != 6) {
                // Each step acts only when its own progress is exactly 6; any other value leaves
                // the state untouched.
                if (status == 10 && stepState.backProgress.value == 6) {
                    dataPair.first.completeThird(7);
                    // The event is built from a card kind, so with a null kind the step is still
                    // advanced but nothing is logged.
                    if (chipCardKind != null) {
                        EventBuilder eventBuilder = new EventBuilder(17, chipCardKind, chipData);
                        ProcessingMarker processingMarker = dataPair.second;
                        EventAttributes eventPayload = eventBuilder.buildPayload(null);
                        EventRecord eventRecord = new EventRecord("eventId", eventBuilder.getEventId(), eventPayload);
                        ((LocalProcessingMarker)processingMarker).log(eventRecord);
                    }
                }
            } else if (stepState.diagonalProgress.value == 6) {
                dataPair.first.completeSecond(7);
                if (chipCardKind != null) {
                    EventBuilder eventBuilder = new EventBuilder(13, chipCardKind, chipData);
                    ProcessingMarker processingMarker = dataPair.second;
                    EventAttributes eventPayload = eventBuilder.buildPayload(null);
                    EventRecord eventRecord = new EventRecord("eventId", eventBuilder.getEventId(), eventPayload);
                    ((LocalProcessingMarker)processingMarker).log(eventRecord);
                }
            }
        } else if (stepState.frontProgress.value == 6) {
            dataPair.first.completeFirst(7);
            if (chipCardKind != null) {
                EventBuilder eventBuilder = new EventBuilder(9, chipCardKind, chipData);
                ProcessingMarker processingMarker = dataPair.second;
                EventAttributes eventPayload = eventBuilder.buildPayload(null);
                EventRecord eventRecord = new EventRecord("eventId", eventBuilder.getEventId(), eventPayload);
                ((LocalProcessingMarker)processingMarker).log(eventRecord);
            }
        }
    }
}
