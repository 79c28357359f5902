package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * Whether the chip holder was judged Japanese or foreign. No code names a constant yet; the chip
 * result carries it through from ForeignerJudgmentCode.judgment.
 */
public enum LiquidJapaneseForeignerJudgment {
}
