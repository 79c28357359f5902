package app.chip;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;

/**
 * The chip-verification outcomes the screens tell apart. a is the ordinal of the SDK status each
 * stands for; a status with no constant here maps to null, which the screens treat as a failure.
 */
public enum ChipStatus {
    SUCCESS(ChipVerificationResultStatus.SUCCESS),
    USER_CANCEL(ChipVerificationResultStatus.USER_CANCEL),
    MAINTENANCE(ChipVerificationResultStatus.MAINTENANCE);

    public final int a;

    ChipStatus(ChipVerificationResultStatus status) {
        this.a = status.ordinal();
    }
}
