package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import java.util.ArrayList;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;

/**
 * What a chip verification collects until ChipVerificationResultBuilder.build turns it into the
 * result: status and error code, the images as read (bytes, decoded on build), the card's text
 * items and codes, and the request and session ids. Enum-like codes (sexCode,
 * residenceCardInfoType, residenceCardType) are AuthStateStore values, 0 for unset.
 */
public final class ChipResultData {
    /**
     * Whether this data was made by a reset. Open point: what a reset instance does differently
     * from the first one is not known from the callers.
     */
    public final boolean reset;

    public ChipVerificationResultStatus status = ChipVerificationResultBuilder.getDefaultStatus();
    public String errorCode;
    public boolean completed;
    public AutoVerificationResult autoVerificationResult;
    public byte[] documentImageData;
    public Bitmap documentSubImage;
    public ChipCardKind cardKind;
    public byte[] faceImageData;
    public String name;
    public String birthDate;
    public String address;
    public ArrayList basicInfoItems = new ArrayList();
    public ArrayList addressItems = new ArrayList();
    public ArrayList otherInfoItems = new ArrayList();
    public ArrayList spouseItems = new ArrayList();
    public byte[][] signatureImageData;
    public byte[] photoImageData;
    public String cardNumber;
    public byte[][] pageImageData;
    public ArrayList supportItems = new ArrayList();
    public ArrayList dependentItems = new ArrayList();
    public String issueDate;
    public String expiryDate;
    public byte[][] extraImageData;
    public byte[] subPhotoImageData;
    public String nationality;
    public String residenceStatus;
    public int sexCode;
    public String periodOfStay;
    public String workPermission;
    public ForeignerJudgmentCode foreignerJudgment;
    public MovedAbroadCode movedAbroad;
    public String movedAbroadDate;
    public String issuer;
    public String remarks;
    public boolean permanent;
    public int residenceCardInfoType;
    public int residenceCardType;
    public boolean expired;
    public boolean revoked;
    public String requestId;
    public String sessionId;

    public ChipResultData() {
        this(false);
    }

    public ChipResultData(boolean reset) {
        this.reset = reset;
    }
}
