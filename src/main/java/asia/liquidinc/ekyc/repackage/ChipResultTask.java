/*
 * Finishes a successful chip read by filling the shared ChipReaderResultHolder data in place. It
 * sets status SUCCESS and code "SE00000", copies the details and document fields from the
 * session's request, and adds the JPKI result and evidence. Then it logs a RequestPayload built
 * from createErrorInfo(config, "91") through the result sink.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

import java.util.ArrayList;

public final class ChipResultTask implements CompletionStep {

    public final IdentifyRequest config;
    public final ProcessingMarker resultSink;
    public final Logger2 session;
    public final ChipReaderListener resultHolder;
    public final ServiceHolder3 jpkiSource;

    public ChipResultTask(IdentifyRequest config,
                   ProcessingMarker resultSink,
                   Logger2 session,
                   ChipReaderListener resultHolder,
                   ServiceHolder3 jpkiSource) {
        this.config = config;
        this.resultSink = resultSink;
        this.session = session;
        this.resultHolder = resultHolder;
        this.jpkiSource = jpkiSource;
    }

    @Override
    public final void execute() {
        ChipReadRequest chipReadRequest = session.request;
        ChipDocumentData documentContent = chipReadRequest.documentData;
        // A request without document data uses ChipDocumentData.EMPTY, so the field copies below
        // never dereference null.
        if (documentContent == null) {
            documentContent = ChipDocumentData.EMPTY;
        }

        // resultHolder must be a ChipReaderResultHolder, and each cast here throws
        // ClassCastException otherwise; every block writes the same data object.
        ChipReaderResultHolder statusHolder = (ChipReaderResultHolder) resultHolder;
        ChipResultData statusResult = statusHolder.data;
        // The status and code are set before any document field, and all of them sit in the same
        // object the later blocks fill.
        statusResult.status = ChipIdentificationResultStatus.SUCCESS;
        statusResult.code = "SE00000";
        ChipReadDetails details = chipReadRequest.buildDetails();
        statusHolder.data.details = details;

        ChipReaderResultHolder documentHolder = (ChipReaderResultHolder) resultHolder;
        ChipResultData documentResult = documentHolder.data;
        documentResult.name = documentContent.name;
        documentResult.birthDate = documentContent.birthDate;
        documentResult.gender = documentContent.gender;
        documentResult.address = documentContent.address;
        documentResult.expirationDate = documentContent.expirationDate;
        // The document number comes from the request, not from the document data, so it is set
        // even when EMPTY was substituted.
        documentResult.documentNumber = chipReadRequest.documentNumber;
        documentResult.issueDate = documentContent.issueDate;
        documentResult.cardNumber = documentContent.cardNumber;

        // The result and evidence both come from the same jpkiSource provider, with the result
        // built before the evidence.
        JpkiResult jpkiResult = jpkiSource.provider.buildResult();
        documentHolder.data.jpkiResult = jpkiResult;
        JpkiEvidence jpkiEvidence = jpkiSource.provider.buildEvidence();
        ((ChipReaderResultHolder) resultHolder).data.jpkiEvidence = jpkiEvidence;

        ChipResultData extraResult = ((ChipReaderResultHolder) resultHolder).data;
        // These fields come from documentContent as well, so with EMPTY they take whatever EMPTY
        // holds.
        extraResult.domicile = documentContent.domicile;
        extraResult.nationality = documentContent.nationality;
        extraResult.issuer = documentContent.issuer;
        extraResult.category = documentContent.category;
        extraResult.conditions = documentContent.conditions;
        extraResult.remarks = documentContent.remarks;
        extraResult.photo = documentContent.photo;
        extraResult.signature = documentContent.signature;

        ((LocalProcessingMarker) this.resultSink).log(
            new RequestPayload(
                    ApiException.createErrorInfo(this.config, "91").toString(),
                    new ArrayList<>()
            )
        );
    }
}
