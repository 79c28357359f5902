/*
 * Runs when chip reading completes: it fills the shared result holder with a successful outcome
 * and then logs an event. The personal fields come from the chip data stored on the session state,
 * and the document type and card identifier come from that state itself. The JPKI result and
 * evidence are built by the provider inside the ServiceHolder3. Last, an event path is built from
 * the parent request and code "91" and logged with an empty parameter list through the
 * ProcessingMarker.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationNonInteractiveResultStatus;

import java.util.ArrayList;

public final class ChipResultFiller implements CompletionHandler {
    public final ProcessingMarker callback;
    public final ChipSession chipData;
    public final IdentifyRequest parentSession;
    public final ChipResultHolder resultHolder;
    public final ServiceHolder3 source;

    public ChipResultFiller(IdentifyRequest parentSession, ProcessingMarker processingMarker, ChipSession chipSession, ChipResultHolder chipResultHolder, ServiceHolder3 jpkiContext) {
        this.parentSession = parentSession;
        this.callback = processingMarker;
        this.chipData = chipSession;
        this.resultHolder = chipResultHolder;
        this.source = jpkiContext;
    }

    @Override
    public final void onComplete() {
        ChipData data;
        ChipSessionState state = this.chipData.state;
        ChipData storedData = state.chipData;
        // With no chip data stored, ChipData.EMPTY is used, so every copied field below takes that
        // object's values instead of throwing on null.
        if (storedData != null) {
            data = storedData;
        } else {
            data = ChipData.EMPTY;
        }
        // The holder must be a DefaultChipResultHolder, or this cast throws ClassCastException
        // before anything is filled.
        DefaultChipResultHolder holder = (DefaultChipResultHolder) this.resultHolder;
        // Status and result code are fixed here, whatever the copied data contains.
        holder.data.status = ChipIdentificationNonInteractiveResultStatus.SUCCESS;
        holder.data.resultCode = "SE00000";
        holder.data.documentType = state.getDocumentType();
        holder.data.name = data.name;
        holder.data.address = data.address;
        holder.data.birthDate = data.birthDate;
        holder.data.gender = data.gender;
        holder.data.expirationDate = data.expirationDate;
        // The card identifier comes from the session state, not from the chip data, so it is
        // filled even when the chip data is EMPTY.
        holder.data.cardIdentifier = state.cardIdentifier;
        holder.data.faceImage = data.faceImage;
        holder.data.issueDate = data.issueDate;
        // Both JPKI values are built on each completion by calls to the provider, not read from
        // the session.
        holder.data.jpkiResult = this.source.provider.buildResult();
        holder.data.jpkiEvidence = this.source.provider.buildEvidence();
        holder.data.documentNumber = data.documentNumber;
        holder.data.issuer = data.issuer;
        holder.data.nameKana = data.nameKana;
        holder.data.addressKana = data.addressKana;
        holder.data.nationality = data.nationality;
        holder.data.residenceStatus = data.residenceStatus;
        holder.data.postalCode = data.postalCode;
        holder.data.remarks = data.remarks;
        // Logging happens after every holder field is set, so anything reacting to the event sees
        // a complete result. The marker must be a LocalProcessingMarker for the cast on the next
        // line.
        Object path = ApiException.createErrorInfo(this.parentSession, "91");
        ArrayList list = new ArrayList();
        ((LocalProcessingMarker) this.callback).log(new RequestPayload(path.toString(), list));
    }
}
