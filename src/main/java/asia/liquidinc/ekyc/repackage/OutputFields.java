/*
 * A mutable record of one chip verification's output. Every field is public and non-final, so the
 * filler sets them one at a time, and any field it skips keeps Java's default: null, 0 or false.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationNonInteractiveResultStatus;

/**
 * The chip verification output ChipSuccessResultTask fills from the verification status, the
 * result fields and the session.
 */
public final class OutputFields {
    public ChipVerificationNonInteractiveResultStatus status;
    public String resultCode;
    public AutoVerificationResult autoVerificationResult;
    public byte[] faceImage;
    public String cardSide;
    public String sessionId;
    /**
     * Because this is an int, an unfilled record reads 0 here, not null.
     */
    public int documentType;
    public String name;
    public String birthDate;
    public String address;
    public String cardNumber;
    public String licenseNumber;
    public String gender;
    public String cardExpiry;
    public String issueDate;
    public String expiryDate;
    public String issuer;
    public String licenseType;
    public String statusLabel;
    public String nationality;
    public String certificate;
    public String photo;
    public String photoFormat;
    public String passportNumber;
    public String issuingCountry;
    /**
     * The boolean fields read false until they are filled, so an unfilled record cannot be told
     * apart from a failed check.
     */
    public boolean activeAuthenticated;
    /**
     * These counters are plain ints, while VerificationStatus subclasses take them as Integer.
     * Assigning a null Integer here would unbox it and throw a NullPointerException.
     */
    public int attemptCount;
    public int maxAttempts;
    public boolean signatureValid;
    public boolean certificateValid;
    public String postalCode;
    public String addressLine1;
    public String addressLine2;
    public String permanentDomicile;
    public String issuingAuthority;
    public String licenseConditions;
    public String licenseCategory;
    public String remarks;
}
