package asia.liquidinc.ekyc.applicant.external.result;

/**
 * Whether the chip records that the holder moved abroad. No code names a constant yet; the
 * chip result carries it through from MovedAbroadCode.value.
 */
public enum MovedAbroad {
}
