package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * The ID document's automatic passive check: passed and its score.
 */
public class AutoVerificationIdDocument {
    private final Boolean passed;
    private final Double score;

    public AutoVerificationIdDocument(Boolean passed, Double score) {
        this.passed = passed;
        this.score = score;
    }

    public Boolean getPassed() {
        return passed;
    }

    public Double getScore() {
        return score;
    }
}
