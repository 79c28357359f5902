/*
 * Finishes an ID document verification. complete marks the shared result as a success with code
 * SE00000 and copies three values from the session data. It attaches an auto-verification result,
 * built from the response data when that data carries a passive check, and then logs a KPI event
 * named after the document code and capture mode. The result holder must be a DocumentResultImpl
 * and the callback a LocalProcessingMarker, since both are cast.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationIdDocument;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.auto.IdDocumentAutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

import java.util.ArrayList;

public final class IdDocumentResultBuilder {
    public final DocumentResult resultHolder;
    public final TokenHolder tokenHolder;
    public final ResponseHolder sessionHolder;
    public final VerificationConfig config;
    public final ProcessingMarker callback;

    public IdDocumentResultBuilder(VerificationConfig config, DocumentResult resultHolder,
                                   TokenHolder tokenHolder, ResponseHolder sessionHolder, ProcessingMarker callback) {
        this.config = config;
        this.resultHolder = resultHolder;
        this.tokenHolder = tokenHolder;
        this.sessionHolder = sessionHolder;
        this.callback = callback;
    }

    /**
     * Always writes a success status. The session data and its primary, secondary and tertiary
     * entries must be non-null.
     */
    public final void complete() {
        SessionData sessionData = tokenHolder.data;
        ResponseData responseData = sessionHolder.result;

        DocumentResult documentResult = resultHolder;
        DocumentResultImpl result = (DocumentResultImpl) documentResult;
        DocumentVerificationResultStatus resultStatus = DocumentVerificationResultStatus.SUCCESS;
        result.status = resultStatus;
        result.code = "SE00000";
        result.primaryValue = sessionData.primary.value;
        result.secondaryValue = sessionData.secondary.value;
        result.tertiaryValue = sessionData.tertiary.value;
        AutoVerificationSnapshot autoVerificationResultHolder;
        // Only response data with a passive check produces mapped results together with the
        // check's passed flag and score; otherwise the shared EMPTY_RESULT is used.
        if (responseData != null && responseData.passiveCheck != null) {
            PassiveCheck check = responseData.passiveCheck;
            AutoVerificationResult verificationResult = new AutoVerificationMapper(responseData).map();
            autoVerificationResultHolder = new AutoVerificationSnapshot(verificationResult, check.passed, check.score);
        } else {
            autoVerificationResultHolder = EmptyAutoResult.EMPTY_RESULT;
        }

        // Each face field is null when the snapshot has no mapped result. The document entry is
        // built only when both the flag and the value are non-null.
        IdDocumentAutoVerificationResult idDocumentResult = new IdDocumentAutoVerificationResult(
                autoVerificationResultHolder.result == null ? null : autoVerificationResultHolder.result.getAutoVerificationFacePhoto(),
                autoVerificationResultHolder.result == null ? null : autoVerificationResultHolder.result.getAutoVerificationFace(),
                autoVerificationResultHolder.result == null ? null : autoVerificationResultHolder.result.getAutoVerificationFacePassive(),
                autoVerificationResultHolder.flag == null || autoVerificationResultHolder.value == null ? null : new AutoVerificationIdDocument(autoVerificationResultHolder.flag, autoVerificationResultHolder.value));
        ((DocumentResultImpl) documentResult).autoVerificationResult = idDocumentResult;
        // Read again here because the KPI pairs below depend only on the response data, not on the
        // snapshot.
        PassiveCheck passiveCheck = responseData == null ? null : responseData.passiveCheck;
        ProcessingMarker callback = this.callback;
        VerificationConfig config = this.config;
        DocumentType documentType = config.getDocument();
        VerificationMethod mode = config.getCaptureMode();
        ArrayList<KpiPair> list = new ArrayList<>();
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append("verifyIdDocument_");
        nameBuilder.append(documentType.code);
        nameBuilder.append("_");
        String eventName;
        // The event name is "verifyIdDocument_<code>_<mode>_" plus the code of event 4 (EventIds). For
        // example, document code X in mode ordinal 7 gives "verifyIdDocument_X_front_" followed by
        // the suffix. Any ordinal not listed leaves the name null.
        switch (mode.ordinal()) {
            case 2:
                nameBuilder.append("complyTo");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            case 3:
                nameBuilder.append("complyChi");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            case 5:
                nameBuilder.append("complyHo");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            case 6:
                nameBuilder.append("frontFace");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            case 7:
                nameBuilder.append("front");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            case 8:
                nameBuilder.append("frontBackFace");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            case 9:
                nameBuilder.append("frontBack");
                nameBuilder.append("_");
                EventIds.build(4, nameBuilder);
                eventName = nameBuilder.toString();
                break;
            default:
                eventName = null;
                break;
        }
        // Passive KPIs are added only when the configuration enables them and a passive check
        // exists; otherwise the event carries an empty list.
        if (config.passiveEnabled && passiveCheck != null) {
            list.add(new KpiPair("idDocPassiveResult", passiveCheck.passed));
            list.add(new KpiPair("idDocPassiveScore", passiveCheck.score));
        }
        // The event is logged even when the mode matched no case above.
        RequestPayload data = new RequestPayload(eventName, list);
        ((LocalProcessingMarker) callback).log(data);
    }
}
