package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Sex read from the chip (codes "1", "2" and "9" of SexCodes).
 */
public enum Sex {
    MALE,
    FEMALE,
    OTHERS,
}
