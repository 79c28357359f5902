/*
 * Collects the outcome of a non-interactive chip identification in a mutable ResultHolder3 and
 * turns it into the public result object. Callers reset it to start a fresh state, may mark it
 * cancelled, ask whether it succeeded, and finally build the result, whose chip data is assembled
 * field by field from that same state. The static defaults give shared fallback values for the
 * status, the JPKI result and the evidence.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationNonInteractiveResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationNonInteractiveResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipErrorData;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

public final class ChipResultProvider implements ResultListener6 {
    public static final ChipIdentificationNonInteractiveResultStatus defaultStatus = ChipIdentificationNonInteractiveResultStatus.ERROR;
    public static final JpkiResult defaultResult = new JpkiResult(false);
    public static final JpkiEvidence defaultEvidence = new JpkiEvidence(null, null, null, null, null, null, -1);
    /**
     * Replaced as a whole by reset rather than cleared, so a reference taken before a reset keeps
     * the old state.
     */
    public ResultHolder3 state = new ResultHolder3();

    @Override
    public final void reset() {
        state = new ResultHolder3(true);
    }

    @Override
    public final void cancel() {
        state.chipResult = ChipIdentificationNonInteractiveResultStatus.USER_CANCEL;
        // After cancel the message is no longer empty, so isSuccessful returns false until the
        // state is replaced.
        state.message = "SE80001";
    }

    @Override
    public final boolean isSuccessful() {
        // A null message gives false, as does testMode being false.
        return state.testMode && "".equals(state.message);
    }

    @Override
    public final Object build() {
        // The document type is MY_NUMBER_CARD only when a verification method was recorded;
        // missing address info, verify status or status code become null rather than empty
        // objects.
        return new LiquidChipIdentificationNonInteractiveResult(state.chipResult, state.message, state.jpkiResult, state.jpkiEvidence, new LiquidChipData(state.verificationMethod == null ? null : LiquidDocumentType.MY_NUMBER_CARD, null, state.familyName, state.birthDate, state.address, null, null, null, null, null, null, state.number, null, null, null, state.issueDate, state.expiryDate, null, null, state.nationality, null, SexCodes.toSex(state.sex), null, null, state.addressInfo == null ? null : state.addressInfo.judgment, state.verifyStatus == null ? null : state.verifyStatus.value, null, state.issuer, null, false, null, null, false, false, state.statusCode == null ? null : new LiquidChipErrorData(state.statusCode)), state.signature, state.token);
    }

    public static ChipIdentificationNonInteractiveResultStatus defaultChipStatus() {
        return defaultStatus;
    }

    public static JpkiResult defaultJpkiResult() {
        return defaultResult;
    }

    public static JpkiEvidence defaultJpkiEvidence() {
        return defaultEvidence;
    }
}
