package asia.liquidinc.ekyc.repackage;

/**
 * Holds the applicant data one part of a chip flow works on.
 */
public final class ApplicantSlot {
    public final ApplicantData holder = new ApplicantData();
}
