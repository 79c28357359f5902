/*
 * Holds the outcome of a non-interactive chip identification as seven values fixed at
 * construction, each read back through its own getter. Nothing is checked or derived. Each
 * argument, null included, is stored as given and returned unchanged.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationNonInteractiveResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

/**
 * Result of the non-interactive IC chip identification: the status, the error code, the JPKI
 * result and evidence, the data read from the chip, and the signature and token
 * (ChipResultProvider.build passes them in this order).
 */
public class LiquidChipIdentificationNonInteractiveResult {
    private final ChipIdentificationNonInteractiveResultStatus resultStatus;
    private final String errorCode;
    private final JpkiResult jpkiResult;
    private final JpkiEvidence jpkiEvidence;
    private final LiquidChipData liquidChipData;
    private final String signature;
    private final String token;

    /**
     * The order of the arguments matters because errorCode, signature and token are all Strings,
     * so a swapped argument still compiles and lands in the wrong field.
     */
    public LiquidChipIdentificationNonInteractiveResult(ChipIdentificationNonInteractiveResultStatus resultStatus,
            String errorCode, JpkiResult jpkiResult, JpkiEvidence jpkiEvidence, LiquidChipData liquidChipData,
            String signature, String token) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.jpkiResult = jpkiResult;
        this.jpkiEvidence = jpkiEvidence;
        this.liquidChipData = liquidChipData;
        this.signature = signature;
        this.token = token;
    }

    public ChipIdentificationNonInteractiveResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public JpkiResult getJpkiResult() {
        return jpkiResult;
    }

    public JpkiEvidence getJpkiEvidence() {
        return jpkiEvidence;
    }

    public LiquidChipData getLiquidChipData() {
        return liquidChipData;
    }

    public String getSignature() {
        return signature;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Only the status and the error code are printed. The JPKI result and evidence, the chip
        // data, the signature and the token stay out of the text, so logging this object does not
        // write them.
        return "LiquidChipIdentificationNonInteractiveResult{resultStatus=" + resultStatus + ", errorCode='"
                + errorCode + "'}";
    }
}
