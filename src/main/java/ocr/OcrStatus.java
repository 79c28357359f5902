package ocr;

import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus;

/**
 * The OCR-result outcomes the screens tell apart. a is the ordinal of the SDK status each stands
 * for; a status with no constant here maps to null.
 */
public enum OcrStatus {
    SUCCESS(LiquidOcrResultStatus.SUCCESS),
    OCR_IN_PROGRESS(LiquidOcrResultStatus.OCR_IN_PROGRESS);

    public final int a;

    OcrStatus(LiquidOcrResultStatus status) {
        this.a = status.ordinal();
    }
}
