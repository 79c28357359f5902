package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidJapaneseForeignerJudgment;

/**
 * The Japanese/foreigner judgment read from a chip, with the public value it stands for.
 */
public final class ForeignerJudgmentCode {
    public final LiquidJapaneseForeignerJudgment judgment;

    public ForeignerJudgmentCode(LiquidJapaneseForeignerJudgment judgment) {
        this.judgment = judgment;
    }
}
