/*
 * Sends the current verification state to the API. execute reads the chip card kind and
 * verification method from the shared StateStore and checks that API info is present. It then
 * hands the scheduler an ApiRequestTask built from this dispatcher and those values. sendRequest
 * sends them through the HttpClientFactory and sets cameraReady on success. On any exception it
 * reports the mapped failure through the StateStore and, when a card kind is known, logs a
 * progress event.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;

import task.ApiRequestTask;

public final class ApiRequestDispatcher {
    public final CaptureArgs config;
    public final ViewHolder apiInfoHolder;
    public final HttpClientFactory requestSender;
    public final SchedulerImpl executor;
    public final ProcessingMarker eventLogger;
    public final StateStore state;

    public ApiRequestDispatcher(CaptureArgs apiConfig, StateStore stateHolder, ViewHolder apiInfoHolder, HttpClientFactory requestTransport, SchedulerImpl uiRunner, ProcessingMarker processingMarker) {
        this.config = apiConfig;
        this.state = stateHolder;
        this.apiInfoHolder = apiInfoHolder;
        this.requestSender = requestTransport;
        this.executor = uiRunner;
        this.eventLogger = processingMarker;
    }

    public final void execute() {
        StateStore stateHolder = this.state;
        VerificationState verificationState = stateHolder.state;
        ChipCardKind chipCardKind = verificationState.flowState;
        VerificationMethod chipData = verificationState.verificationMethod;
        NameKey nameKey = this.apiInfoHolder.holder;
        // Without API info no request can be built, so the error is reported and nothing is
        // scheduled.
        if (nameKey == null) {
            stateHolder.reportError(ErrorCode.NO_API_INFO);
            return;
        }
        this.executor.onEvent(new ApiRequestTask(this, nameKey, chipCardKind, chipData, 4));
    }

    public final void sendRequest(NameKey nameKey, ChipCardKind chipCardKind, VerificationMethod chipData) {
        try {
            // The payload combines the card kind, the verification method and the config's
            // useIdDocumentVerification flag.
            this.requestSender.send(nameKey, ProcessingState.create(chipCardKind, chipData, this.config.useIdDocumentVerification));
            // cameraReady is set only after send returns without throwing.
            this.state.state.cameraReady = true;
            return;
        }
        catch (Exception exception) {
            this.state.reportFailure(ErrorMapper.map(exception), exception);
            // The progress event is built from a card kind, so with a null kind only the failure
            // report above happens.
            if (chipCardKind != null) {
                ProgressEvent eventBuilder = new ProgressEvent(3, chipCardKind, chipData);
                ProcessingMarker processingMarker = this.eventLogger;
                EventAttributes eventPayload = eventBuilder.toPayload(null);
                EventRecord eventRecord = new EventRecord("eventId", eventBuilder.eventName(), eventPayload);
                ((LocalProcessingMarker)processingMarker).log(eventRecord);
            }
            return;
        }
    }
}
