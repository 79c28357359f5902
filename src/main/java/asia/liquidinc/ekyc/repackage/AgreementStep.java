/*
 * Two endpoint steps: START at the agreements path with step code 1, and AGREE at its agree
 * sub-path with step code 3. Both report themselves as available and skippable, and expose their
 * path and code through EndpointSpec.
 */
package asia.liquidinc.ekyc.repackage;

public enum AgreementStep implements EndpointSpec {
    START("/applicant_agreements", 1),
    AGREE("/applicant_agreements/agree", 3),
    ;

    public final String path;
    public final int stepCode;

    @Override
    public final boolean isAvailable() {
        return true;
    }

    AgreementStep(String path, int stepCode) {
        this.path = path;
        this.stepCode = stepCode;
    }

    @Override
    public final String getPath() {
        return this.path;
    }

    @Override
    public final int getStepCode() {
        return this.stepCode;
    }

    @Override
    public final boolean isSkippable() {
        return true;
    }
}
