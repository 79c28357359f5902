package processing;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;

/**
 * The outcomes of an SDK call without a capture screen that the screens tell apart. a is the
 * ordinal of the SDK status each stands for; a status with no constant here maps to null.
 */
public enum ProcessingStatus {
    SUCCESS(LiquidProcessingResultStatus.SUCCESS);

    public final int a;

    ProcessingStatus(LiquidProcessingResultStatus status) {
        this.a = status.ordinal();
    }
}
