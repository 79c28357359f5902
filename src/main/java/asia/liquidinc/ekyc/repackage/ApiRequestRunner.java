/*
 * Runs the signature submission step of a session and reports selected chip statuses as KPI error
 * events. The constructor keeps a processing marker, a request source, the session, a signing
 * client and three schedulers. runSignatureRequest takes the request from the source, picks the
 * session's signature item and hands the result to a ChipCallback that holds this runner. The
 * static reportApiError logs through the same marker.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ApiRequestRunner {
    public final ProcessingMarker apiCaller;
    public final SignatureRequestSource keyStore;
    public final Logger2 session;
    public final SignedRequestClient signer;
    public final CaptureCallback sequentialHandler;
    public final CaptureCallback timedHandler;
    public final CaptureCallback backgroundHandler;

    public ApiRequestRunner(ProcessingMarker processingMarker, SignatureRequestSource apiHandler,
                            Logger2 sessionState, SignedRequestClient networkService,
                            SchedulerImpl sequentialHandler, SchedulerImpl timedHandler,
                            SchedulerImpl backgroundHandler) {
        this.apiCaller = processingMarker;
        this.keyStore = apiHandler;
        this.session = sessionState;
        this.signer = networkService;
        this.sequentialHandler = sequentialHandler;
        this.timedHandler = timedHandler;
        this.backgroundHandler = backgroundHandler;
    }

    /**
     * Maps four status ordinals to error codes: 47 gives ErrorCodeMapper4 code 67, 66 gives 62, 67
     * gives 63 and 68 gives 64. Any other ordinal leaves errorCode null, and nothing is logged.
     * The ordinals follow ChipStatus declaration order, so reordering its constants changes which
     * statuses report.
     */
    public static void reportApiError(ApiRequestRunner processor, ChipStatus chipStatus) {
        String errorCode;
        // Only these status ordinals carry a KPI error code
        switch (chipStatus.ordinal()) {
            case 47:
                errorCode = ErrorCodeMapper4.getErrorCode(67);
                break;
            case 66:
                errorCode = ErrorCodeMapper4.getErrorCode(62);
                break;
            case 67:
                errorCode = ErrorCodeMapper4.getErrorCode(63);
                break;
            case 68:
                errorCode = ErrorCodeMapper4.getErrorCode(64);
                break;
            default:
                errorCode = null;
                break;
        }
        if (errorCode != null) {
            // The payload key is built from the session's request and "59". A single errorKpiCode
            // pair carries the mapped code, and apiCaller must be a LocalProcessingMarker for the
            // cast to succeed.
            Object key = ApiException.createErrorInfo(processor.session.session.request, "59");
            ArrayList list = new ArrayList();
            String keyText = key.toString();
            list.add(new KpiPair("errorKpiCode", errorCode));
            RequestPayload payload = new RequestPayload(keyText, list);
            ((LocalProcessingMarker) processor.apiCaller).log(payload);
        }
    }

    /**
     * Searches the session's document items for one of type SIGNATURE. A HashSet has no fixed
     * iteration order, so if several items match, any one of them may be picked.
     */
    public final void runSignatureRequest() {
        ReadRequest request = this.keyStore.request;
        CaptureMode captureMode = CaptureMode.SIGNATURE;
        Iterator it = ((HashSet) this.session.session.documentItems.documentItems).iterator();
        while (it.hasNext()) {
            ApiItem step = (ApiItem) it.next();
            if (step.type == captureMode) {
                // Only the first matching item is set to state 2 and submitted. The method returns
                // at once, and the ChipCallback reports the outcome later.
                step.state = 2;
                this.signer.submitSignatureWithRetry(request, this.sequentialHandler, this.backgroundHandler)
                        .subscribe(new ChipCallback(this, step));
                return;
            }
        }
        // Reached only when no item has the SIGNATURE type, which includes an empty set.
        throw new IllegalArgumentException("Unsupported API type: " + captureMode);
    }
}
