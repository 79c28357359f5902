package asia.liquidinc.ekyc.repackage;

import task.ApiRequestTask;

public final class ApiRequestDispatcher {
    public final ApiConfig config;
    public final ApiInfoHolder apiInfoHolder;
    public final RequestTransport requestSender;
    public final CaptureCallback executor;
    public final ProcessingMarker eventLogger;
    public final StateHolder state;

    public ApiRequestDispatcher(ApiConfig apiConfig, StateHolder stateHolder, ApiInfoHolder apiInfoHolder, RequestTransport requestTransport, UiRunner uiRunner, ProcessingMarker processingMarker) {
        this.config = apiConfig;
        this.state = stateHolder;
        this.apiInfoHolder = apiInfoHolder;
        this.requestSender = requestTransport;
        this.executor = uiRunner;
        this.eventLogger = processingMarker;
    }

    public final void dispatch() {
        StateHolder stateHolder = this.state;
        VerificationState verificationState = stateHolder.verificationState;
        ChipCardKind chipCardKind = verificationState.flowState;
        VerificationMethod chipData = verificationState.verificationMethod;
        NameKey nameKey = this.apiInfoHolder.key;
        // Without API info the state fails with NO_API_INFO and no request task is scheduled.
        if (nameKey == null) {
            stateHolder.fail(ApiStatus.NO_API_INFO);
            return;
        }
        this.executor.schedule(new ApiRequestTask(this, nameKey, chipCardKind, chipData, 4));
    }

    public final void sendRequest(NameKey nameKey, ChipCardKind chipCardKind, VerificationMethod chipData) {
        try {
            this.requestSender.send(nameKey, ProcessingState.create(chipCardKind, chipData, this.config.mode));
            // cameraReady is set only after send returns without throwing.
            this.state.verificationState.cameraReady = true;
            return;
        }
        catch (Exception exception) {
            // Any exception fails the state with a mapped status. The failure event is logged only
            // when a card kind is known.
            this.state.fail(ErrorMapper.map(exception), exception);
            if (chipCardKind != null) {
                EventBuilder eventBuilder = new EventBuilder(3, chipCardKind, chipData);
                ProcessingMarker processingMarker = this.eventLogger;
                EventAttributes eventPayload = eventBuilder.buildPayload(null);
                EventRecord eventRecord = new EventRecord("eventId", eventBuilder.getEventId(), eventPayload);
                ((LocalProcessingMarker)processingMarker).log(eventRecord);
            }
            return;
        }
    }
}
