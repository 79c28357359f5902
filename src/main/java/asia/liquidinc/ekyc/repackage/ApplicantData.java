package asia.liquidinc.ekyc.repackage;

/**
 * The applicant's data in a chip flow: the state its screen steps are shown with.
 */
public final class ApplicantData {
    public final CallbackArgs args = new CallbackArgs();
    public PendingError pendingError;
}
