package asia.liquidinc.ekyc.repackage;

/**
 * Whether the applicant must agree to the terms, and whether they already have.
 */
public final class AgreementState {
    public final boolean required;
    public final boolean agreed;

    public AgreementState(boolean required, boolean agreed) {
        this.required = required;
        this.agreed = agreed;
    }
}
