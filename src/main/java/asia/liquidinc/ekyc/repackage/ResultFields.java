package asia.liquidinc.ekyc.repackage;

/**
 * The read document's fields kept on the session (CallbackArgs.resultFields) for the success
 * result; EMPTY stands in when none were kept, so every field reads null.
 */
public final class ResultFields {
    public static final ResultFields EMPTY = new ResultFields();

    public String name;
    public String birthDate;
    public String address;
    public String gender;
    public String issueDate;
    public String expiryDate;
    public String nationality;
    public String certificate;
    public String photo;
    public String photoFormat;
    public Boolean signatureValid;
    public Boolean certificateValid;
    public String postalCode;
    public String addressLine1;
    public String addressLine2;
    public String permanentDomicile;
    public String issuingAuthority;
    public String licenseConditions;
    public String licenseCategory;
    public String remarks;
}
