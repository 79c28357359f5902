package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Kind of residence card data: a normal card, a card of a holder under 16, or a card without
 * certificate.
 */
public enum LiquidResidenceCardInfoType {
    NORMAL,
    UNDER_16,
    NO_CERTIFICATE,
}
