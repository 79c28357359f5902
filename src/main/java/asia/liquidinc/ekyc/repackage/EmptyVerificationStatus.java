/*
 * Fixed VerificationStatus whose constructor passes 5 and three nulls upward.
 */
package asia.liquidinc.ekyc.repackage;

public final class EmptyVerificationStatus extends VerificationStatus {
    public EmptyVerificationStatus() {
        super(5, null, null, null);
    }
}
