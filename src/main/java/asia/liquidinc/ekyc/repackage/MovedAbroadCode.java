package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.MovedAbroad;

/**
 * The moved-abroad entry read from a chip, with the public value it stands for.
 */
public final class MovedAbroadCode {
    public final MovedAbroad value;

    public MovedAbroadCode(MovedAbroad value) {
        this.value = value;
    }
}
