/*
 * Final triple of an auto-verification result, a Boolean flag and a Double value; EmptyAutoResult
 * keeps an instance with all three null.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;

public final class AutoVerificationSnapshot {
    public final AutoVerificationResult result;
    public final Boolean flag;
    public final Double value;

    public AutoVerificationSnapshot(AutoVerificationResult result, Boolean flag, Double value) {
        this.result = result;
        this.flag = flag;
        this.value = value;
    }
}
