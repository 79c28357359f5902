package applicant;

/**
 * The applicant values an eKYC screen keeps across recreation. kind tells which screen built it,
 * and so what the shared argument positions hold: kind 1 (applicant screen) keeps the name in kana
 * and the previous last name, kinds 2 and 3 (the two confirm screens) keep the address and the
 * previous name, and kind 0 (applicant input screen) keeps the entered name, kana and address.
 */
public final class ApplicantInfo {
    public final int kind;
    public String applicantId;
    public int licenseType;
    public String fullName;
    public String fullNameKana;
    public String address;
    public String birthDate;
    public String previousLastName;
    public String previousName;
    public String name;
    public String nameKana;

    public ApplicantInfo(String applicantId, int licenseType, String fullName, String kanaOrAddress,
            String birthDate, String previousName, int kind) {
        this.kind = kind;
        this.applicantId = applicantId;
        this.licenseType = licenseType;
        this.fullName = fullName;
        this.birthDate = birthDate;
        if (kind == 1) {
            this.fullNameKana = kanaOrAddress;
            this.previousLastName = previousName;
        } else {
            this.address = kanaOrAddress;
            this.previousName = previousName;
        }
    }

    public ApplicantInfo(String name, int licenseType, String nameKana, int kind, String address, String birthDate) {
        this.kind = kind;
        this.name = name;
        this.licenseType = licenseType;
        this.nameKana = nameKana;
        this.address = address;
        this.birthDate = birthDate;
    }
}
