/*
 * Mutable record of a chip or JPKI reading, filled in field by field. chipResult, jpkiResult and
 * jpkiEvidence start from the ChipResultProvider defaults and message starts empty. The other
 * references stay null and sex stays 0 until they are set. testMode is fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationNonInteractiveResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

public final class ResultHolder3 {
    public final boolean testMode;

    public MovedAbroadCode verifyStatus;
    public ForeignerJudgmentCode addressInfo;

    public ChipIdentificationNonInteractiveResultStatus chipResult = ChipResultProvider.defaultChipStatus();
    /**
     * Boxed so that "not set" (null) can be told apart from any real status code.
     */
    public Integer statusCode;
    public String message = "";

    public String cardSerial;

    public String token;

    public String signature;
    public String targetData;

    public String resultText;
    public String number;

    public String expiryDate;
    public String issuer;
    public String postalCode;
    public String address;
    public String familyName;
    public String givenName;
    public String nationality;
    public String birthDate;
    public String issueDate;
    /**
     * Zero until assigned, so an unset value cannot be told apart from a stored 0.
     */
    public int sex;

    public JpkiResult jpkiResult = ChipResultProvider.defaultJpkiResult();
    public JpkiEvidence jpkiEvidence = ChipResultProvider.defaultJpkiEvidence();
    public JpkiDocumentType verificationMethod;

    /**
     * Same as passing false: a holder that is not in test mode.
     */
    public ResultHolder3() {
        this(false);
    }

    public ResultHolder3(boolean testMode) {
        this.testMode = testMode;
    }
}
