package asia.liquidinc.ekyc.repackage;

/**
 * What the applicant was shown for the agreement: the terms page URL and the versions.
 */
public final class AgreementRecord {
    public String termsAndPolicyUrl;
    public int termsOfServiceVersion;
    public int privacyPolicyVersion;
}
