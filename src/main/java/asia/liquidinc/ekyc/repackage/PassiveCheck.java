package asia.liquidinc.ekyc.repackage;

/**
 * The answer's passive check of the ID document (ResponseData.idDocPassiveResult/Score).
 */
public final class PassiveCheck {
    public final Boolean passed;
    public final Double score;

    public PassiveCheck(Boolean passed, Double score) {
        this.passed = passed;
        this.score = score;
    }
}
