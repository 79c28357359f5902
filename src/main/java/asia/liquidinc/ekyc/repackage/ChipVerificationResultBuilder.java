/*
 * Collects chip-reading results in a mutable ChipResultData and turns them into a
 * LiquidChipVerificationResult on build. reset swaps in fresh data and cancel marks it as a user
 * cancel. Image bytes are decoded to bitmaps only at build time. Stored codes are translated into
 * public enums along the way, and unset codes become null.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.MovedAbroad;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidJapaneseForeignerJudgment;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;
import asia.liquidinc.ekyc.applicant.external.result.chip.Sex;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentImage;

import java.util.ArrayList;
import java.util.List;

public final class ChipVerificationResultBuilder implements VerificationResultSource {

    /**
     * Always holds the BitmapConverter given to the constructor, so the casts back in build
     * succeed.
     */
    public final BitmapCropper imageDecoder;
    public static final ChipVerificationResultStatus defaultStatus = ChipVerificationResultStatus.ERROR;

    /**
     * Replaced entirely by reset; cancel and build read its current contents.
     */
    public ChipResultData resultData = new ChipResultData();

    public static ChipVerificationResultStatus getDefaultStatus() {
        return defaultStatus;
    }

    public ChipVerificationResultBuilder(BitmapConverter converter) {
        imageDecoder = converter;
    }

    @Override
    public void reset() {
        // Discards everything collected so far instead of clearing fields one by one.
        resultData = new ChipResultData(true);
    }

    @Override
    public void cancel() {
        resultData.status = ChipVerificationResultStatus.USER_CANCEL;
        // With a non-empty error code set, isSuccessful returns false from then on.
        resultData.errorCode = "SE80001";
    }

    @Override
    public boolean isSuccessful() {
        // Success needs the completed flag and an error code equal to the empty string; a null
        // code also fails, because equals is called on the literal.
        return resultData.completed && "".equals(resultData.errorCode);
    }

    @Override
    public Object build() {
        final ChipVerificationResultStatus status = resultData.status;
        final String errorCode = resultData.errorCode;
        final AutoVerificationResult autoVerificationResult = resultData.autoVerificationResult;
        final DocumentImage front = new DocumentImage(
                ((BitmapConverter) imageDecoder).decodeBitmap(resultData.documentImageData),
                null,
                resultData.documentSubImage);

        final ChipCardKind cardKind = resultData.cardKind;
        // No card kind gives a null document type rather than a lookup on a missing ordinal.
        final LiquidDocumentType documentType = cardKind == null ? null : LiquidDocumentType.from(cardKind.ordinal());
        final Bitmap faceImage = ((BitmapConverter) imageDecoder).decodeBitmap(resultData.faceImageData);
        final String name = resultData.name;
        final String birthDate = resultData.birthDate;
        final String address = resultData.address;
        final List basicInfoItems = ListConverter.toList(resultData.basicInfoItems);
        final List addressItems = ListConverter.toList(resultData.addressItems);
        final List otherInfoItems = ListConverter.toList(resultData.otherInfoItems);
        final List spouseItems = ListConverter.toList(resultData.spouseItems);
        final ArrayList signatureImages = ((BitmapConverter) imageDecoder).decodeAll(resultData.signatureImageData);
        final Bitmap photoImage = ((BitmapConverter) imageDecoder).decodeBitmap(resultData.photoImageData);
        final String cardNumber = resultData.cardNumber;
        final ArrayList pageImages = ((BitmapConverter) imageDecoder).decodeAll(resultData.pageImageData);
        final List supportItems = ListConverter.toList(resultData.supportItems);
        final List dependentItems = ListConverter.toList(resultData.dependentItems);
        final String issueDate = resultData.issueDate;
        final String expiryDate = resultData.expiryDate;
        final ArrayList extraImages = ((BitmapConverter) imageDecoder).decodeAll(resultData.extraImageData);
        final Bitmap subPhotoImage = ((BitmapConverter) imageDecoder).decodeBitmap(resultData.subPhotoImageData);
        final String nationality = resultData.nationality;
        final String residenceStatus = resultData.residenceStatus;
        // SexCodes turns the stored code into the public Sex value.
        final Sex sex = SexCodes.toSex(resultData.sexCode);
        final String periodOfStay = resultData.periodOfStay;
        final String workPermission = resultData.workPermission;
        final ForeignerJudgmentCode judgmentCode = resultData.foreignerJudgment;
        final LiquidJapaneseForeignerJudgment judgment = (judgmentCode == null) ? null : judgmentCode.judgment;
        final MovedAbroadCode movedAbroadCode = resultData.movedAbroad;
        final MovedAbroad movedAbroad = (movedAbroadCode == null) ? null : movedAbroadCode.value;
        final String movedAbroadDate = resultData.movedAbroadDate;
        final String issuer = resultData.issuer;
        final String remarks = resultData.remarks;
        final boolean permanent = resultData.permanent;

        LiquidResidenceCardInfoType residenceCardInfoType = null;
        final int infoTypeValue = resultData.residenceCardInfoType;
        // A stored 0 means unset and yields null; otherwise ordinals 0, 1 and 2 map to NORMAL,
        // UNDER_16 and NO_CERTIFICATE, and any higher ordinal also leaves null.
        if (infoTypeValue != 0) {
            final int infoTypeOrdinal = AuthStateStore.ordinal(infoTypeValue);
            if (infoTypeOrdinal == 0) {
                residenceCardInfoType = LiquidResidenceCardInfoType.NORMAL;
            } else if (infoTypeOrdinal == 1) {
                residenceCardInfoType = LiquidResidenceCardInfoType.UNDER_16;
            } else if (infoTypeOrdinal == 2) {
                residenceCardInfoType = LiquidResidenceCardInfoType.NO_CERTIFICATE;
            }
        }

        LiquidResidenceCardType residenceCardType = null;
        final int cardTypeValue = resultData.residenceCardType;
        // Same scheme as the info type: 0 yields null, ordinals 0 to 2 map to UNDETECTED,
        // RESIDENCE_CARD and SPECIAL_PERMANENT_RESIDENT_CERTIFICATE, and anything else stays null.
        if (cardTypeValue != 0) {
            final int cardTypeOrdinal = AuthStateStore.ordinal(cardTypeValue);
            if (cardTypeOrdinal == 0) {
                residenceCardType = LiquidResidenceCardType.UNDETECTED;
            } else if (cardTypeOrdinal == 1) {
                residenceCardType = LiquidResidenceCardType.RESIDENCE_CARD;
            } else if (cardTypeOrdinal == 2) {
                residenceCardType = LiquidResidenceCardType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE;
            }
        }

        final boolean expired = resultData.expired;
        final boolean revoked = resultData.revoked;
        // Arguments are positional and must keep this order; the last one is always passed as
        // null.
        final LiquidChipData chipData = new LiquidChipData(documentType, faceImage, name, birthDate, address,
                basicInfoItems, addressItems, otherInfoItems, spouseItems, signatureImages, photoImage, cardNumber,
                pageImages, supportItems, dependentItems, issueDate, expiryDate, extraImages, subPhotoImage,
                nationality, residenceStatus, sex, periodOfStay, workPermission, judgment, movedAbroad,
                movedAbroadDate, issuer, remarks, permanent, residenceCardInfoType, residenceCardType,
                expired, revoked, null);
        final String requestId = resultData.requestId;
        final String sessionId = resultData.sessionId;
        return new LiquidChipVerificationResult(status, errorCode, autoVerificationResult, front, chipData, requestId, sessionId);
    }
}
