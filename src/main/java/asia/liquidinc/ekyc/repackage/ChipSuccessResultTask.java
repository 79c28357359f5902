/*
 * Records a successful chip verification. It sets the output status to SUCCESS, maps the server
 * response into an AutoVerificationResult, and copies document details into the chip output. Those
 * details come from two places: the verification status subtype and the callback's result fields.
 * Only after every output field is set does it log an encoded request payload through the
 * processing marker. Both inputs may be null: a missing status falls back to
 * VerificationStatus.DEFAULT and missing result fields fall back to ResultFields.EMPTY, so every
 * read below works on a non-null object.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationNonInteractiveResultStatus;

import java.util.ArrayList;

public final class ChipSuccessResultTask implements Task {
    public final ScreenArguments screenArguments;
    public final AppContext appContext;
    public final ResultHolder resultHolder;
    public final CardSideController cardSideController;
    public final ResponseHolder responseHolder;
    public final OutputHolder outputHolder;
    public final ProcessingMarker processingMarker;

    public ChipSuccessResultTask(ScreenArguments screenArguments, AppContext appContext, ResultHolder resultHolder, CardSideController cardSideController, ResponseHolder responseHolder, OutputHolder outputHolder, ProcessingMarker processingMarker) {
        this.screenArguments = screenArguments;
        this.appContext = appContext;
        this.resultHolder = resultHolder;
        this.cardSideController = cardSideController;
        this.responseHolder = responseHolder;
        this.outputHolder = outputHolder;
        this.processingMarker = processingMarker;
    }

    // Fills the chip output with a successful result and submits the closing request.
    @Override
    public final void execute() {
        CallbackArgs callbackArguments = this.appContext.state;
        VerificationStatus verificationStatus = this.resultHolder.verificationStatus;
        // A null status becomes DEFAULT, so the later calls to documentType, label(),
        // attemptCount() and maxAttempts() always have a receiver; the subtype checks then just
        // take their null or false branches unless DEFAULT itself matches one.
        VerificationStatus verificationStatus2 = verificationStatus == null ? VerificationStatus.DEFAULT : verificationStatus;
        AnimationSwitcher settings = cardSideController.sideSelectors;
        ResponseData verificationData = responseHolder.result;
        ResultFields resultFields = callbackArguments.resultFields;
        // Swapping null for EMPTY lets every extraNotes field be read directly without a null
        // check.
        ResultFields extraNotes = resultFields == null ? ResultFields.EMPTY : resultFields;
        OutputHolder outputHolder = this.outputHolder;
        ChipVerificationNonInteractiveResultStatus status = ChipVerificationNonInteractiveResultStatus.SUCCESS;
        // Every write below casts the holder to ChipOutputHolder, so any other OutputHolder fails
        // here with ClassCastException.
        OutputFields outputFields = ((ChipOutputHolder) outputHolder).output;
        outputFields.status = status;
        // The result code is a fixed literal paired with SUCCESS and does not depend on the
        // response or status.
        outputFields.resultCode = "SE00000";
        // The mapper turns the response held by responseHolder into the auto-verification part of
        // the output, independent of the status subtype.
        AutoVerificationResult build = new AutoVerificationMapper(verificationData).map();
        ((ChipOutputHolder) outputHolder).output.autoVerificationResult = build;
        OutputHolder outputHolder2 = this.outputHolder;
        // Only a PassportStatus or a PhotoCardStatus supplies a face image; any other status,
        // including DEFAULT, stores null.
        byte[] faceImage = verificationStatus2 instanceof PassportStatus ? ((PassportStatus) verificationStatus2).faceImage : verificationStatus2 instanceof PhotoCardStatus ? ((PhotoCardStatus) verificationStatus2).faceImage : null;
        OutputFields outputFields2 = ((ChipOutputHolder) outputHolder2).output;
        outputFields2.faceImage = faceImage;
        outputFields2.cardSide = settings.cardSide.value;
        outputFields2.sessionId = callbackArguments.sessionId;
        outputFields2.documentType = verificationStatus2.documentType;
        outputFields2.name = extraNotes.name;
        outputFields2.birthDate = extraNotes.birthDate;
        outputFields2.address = extraNotes.address;
        // Subtype-only fields follow one rule: copy when the status is that subtype, else null.
        // For example, a status that is not an IdCardStatus leaves cardNumber, cardExpiry and
        // issuer null.
        outputFields2.cardNumber = verificationStatus2 instanceof IdCardStatus ? ((IdCardStatus) verificationStatus2).cardNumber : null;
        outputFields2.licenseNumber = verificationStatus2 instanceof LicenseStatus ? ((LicenseStatus) verificationStatus2).licenseNumber : null;
        outputFields2.gender = extraNotes.gender;
        outputFields2.cardExpiry = verificationStatus2 instanceof IdCardStatus ? ((IdCardStatus) verificationStatus2).cardExpiry : null;
        outputFields2.issueDate = extraNotes.issueDate;
        outputFields2.expiryDate = extraNotes.expiryDate;
        outputFields2.issuer = verificationStatus2 instanceof IdCardStatus ? ((IdCardStatus) verificationStatus2).issuer : null;
        outputFields2.licenseType = verificationStatus2 instanceof LicenseStatus ? ((LicenseStatus) verificationStatus2).licenseType : null;
        String label = verificationStatus2.label();
        ((ChipOutputHolder) outputHolder2).output.statusLabel = label;
        OutputHolder outputHolder3 = this.outputHolder;
        // Nationality from the result fields wins. Only when it is null is the LicenseStatus value
        // used; for example, a null result nationality with a LicenseStatus carrying a value
        // stores that value, and a PassportStatus stores null.
        String nationality = extraNotes.nationality;
        if (nationality == null) {
            nationality = verificationStatus2 instanceof LicenseStatus ? ((LicenseStatus) verificationStatus2).nationality : null;
        }
        OutputFields outputFields3 = ((ChipOutputHolder) outputHolder3).output;
        outputFields3.nationality = nationality;
        outputFields3.certificate = extraNotes.certificate;
        outputFields3.photo = extraNotes.photo;
        outputFields3.photoFormat = extraNotes.photoFormat;
        outputFields3.passportNumber = verificationStatus2 instanceof PassportStatus ? ((PassportStatus) verificationStatus2).passportNumber : null;
        outputFields3.issuingCountry = verificationStatus2 instanceof PassportStatus ? ((PassportStatus) verificationStatus2).issuingCountry : null;
        // Passport-only flag: any non-passport status reports false rather than null, because the
        // field is a primitive.
        outputFields3.activeAuthenticated = verificationStatus2 instanceof PassportStatus ? ((PassportStatus) verificationStatus2).activeAuthenticated : false;
        int attemptCount = verificationStatus2.attemptCount();
        ((ChipOutputHolder) outputHolder3).output.attemptCount = attemptCount;
        OutputHolder outputHolder4 = this.outputHolder;
        int maxAttempts = verificationStatus2.maxAttempts();
        ((ChipOutputHolder) outputHolder4).output.maxAttempts = maxAttempts;
        OutputHolder outputHolder5 = this.outputHolder;
        Boolean signatureValid = extraNotes.signatureValid;
        // A missing Boolean is treated as not valid, so a null signatureValid is stored as false.
        boolean signatureValidFlag = signatureValid != null ? signatureValid.booleanValue() : false;
        ((ChipOutputHolder) outputHolder5).output.signatureValid = signatureValidFlag;
        OutputHolder outputHolder6 = this.outputHolder;
        Boolean certificateValid = extraNotes.certificateValid;
        // Same null-to-false rule as the signature flag.
        boolean certificateValidFlag = certificateValid != null ? certificateValid.booleanValue() : false;
        ((ChipOutputHolder) outputHolder6).output.certificateValid = certificateValidFlag;
        OutputHolder outputHolder7 = this.outputHolder;
        String postalCode = extraNotes.postalCode;
        OutputFields outputFields7 = ((ChipOutputHolder) outputHolder7).output;
        outputFields7.postalCode = postalCode;
        outputFields7.addressLine1 = extraNotes.addressLine1;
        outputFields7.addressLine2 = extraNotes.addressLine2;
        outputFields7.permanentDomicile = extraNotes.permanentDomicile;
        outputFields7.issuingAuthority = extraNotes.issuingAuthority;
        outputFields7.licenseConditions = extraNotes.licenseConditions;
        outputFields7.licenseCategory = extraNotes.licenseCategory;
        outputFields7.remarks = extraNotes.remarks;
        ProcessingMarker processingMarker = this.processingMarker;
        // The payload pairs the session encoding of the screen arguments, made with the literal
        // "91", with an empty list. It is built last so that the log follows a fully populated
        // output.
        RequestPayload payload = new RequestPayload(SessionCodec.encode(this.screenArguments, "91").toString(), new ArrayList<>());
        ((LocalProcessingMarker) processingMarker).log(payload);
    }
}
