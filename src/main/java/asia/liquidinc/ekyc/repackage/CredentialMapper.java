package asia.liquidinc.ekyc.repackage;

/**
 * Turns the data of a he chip read into the status the screens show and report
 * (VerificationStatus): a driver's licence read keeps its licence number, a My Number card read
 * none of the status's fields (its answer carries no card number, expiry or issuer). Open point:
 * the document-type codes and labels the statuses report are not known from the app, so the codes
 * are set here by whoever wires the chip flow, and labels and attempt counts stay unset.
 */
public final class CredentialMapper {
    public static int licenseDocumentType;
    public static int cardDocumentType;

    private CredentialMapper() {
    }

    public static VerificationStatus fromResponse(DriverLicenseData data) {
        return new LicenseStatus(licenseDocumentType, null, null, null, data.idNumber, null, null);
    }

    public static VerificationStatus fromCardResponse(CardResponse response) {
        return new IdCardStatus(cardDocumentType, null, null, null, null, null, null);
    }
}
