/*
 * Pairs a VerificationStatus, handed to the ItemHolder base, with an int index.
 */
package asia.liquidinc.ekyc.repackage;

public final class ContextualRequest extends ItemHolder {
    public final int index;

    public ContextualRequest(VerificationStatus result, int index) {
        super(result);

        this.index = index;
    }

}
