package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Which card the residence-card chip turned out to be.
 */
public enum LiquidResidenceCardType {
    UNDETECTED,
    RESIDENCE_CARD,
    SPECIAL_PERMANENT_RESIDENT_CERTIFICATE,
}
