package license;

/**
 * The applicant a license detail screen shows and keeps across recreation: the values it gets
 * under the KEY_ arguments, held unchanged (any of them may be null).
 */
public final class LicenseApplicant {
    public final String applicantId;
    public final String fullName;
    public final String fullNameKana;
    public final String address;
    public final String birthDate;
    public final String previousName;
    public final int licenseType;

    public LicenseApplicant(String applicantId, String fullName, String fullNameKana, String address,
            String birthDate, String previousName, int licenseType) {
        this.applicantId = applicantId;
        this.fullName = fullName;
        this.fullNameKana = fullNameKana;
        this.address = address;
        this.birthDate = birthDate;
        this.previousName = previousName;
        this.licenseType = licenseType;
    }
}
