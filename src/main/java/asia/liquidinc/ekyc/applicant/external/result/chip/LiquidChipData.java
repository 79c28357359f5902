package asia.liquidinc.ekyc.applicant.external.result.chip;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.result.MovedAbroad;

import java.util.List;

/**
 * Data read from an ID chip, handed to the app in the chip results. The constructor takes the
 * fields in the order they are declared here; the last one is set only when the read failed.
 * The three lists of decoded images (the builder's decodeAll results) are the external-character
 * images of the name, the address and the previous name, in that order.
 */
public class LiquidChipData {
    private final LiquidDocumentType documentType;
    private final Bitmap faceImage;
    private final String name;
    private final String birthday;
    private final String address;
    private final List basicInfoItems;
    private final List addressItems;
    private final List otherInfoItems;
    private final List spouseItems;
    private final List<Bitmap> nameExternalCharacters;
    private final Bitmap photoImage;
    private final String cardNumber;
    private final List<Bitmap> addressExternalCharacters;
    private final List supportItems;
    private final List dependentItems;
    private final String issueDate;
    private final String expiryDate;
    private final List<Bitmap> previousNameExternalCharacters;
    private final Bitmap subPhotoImage;
    private final String nationality;
    private final String residenceStatus;
    private final Sex sex;
    private final String periodOfStay;
    private final String workPermission;
    private final LiquidJapaneseForeignerJudgment japaneseForeignerJudgment;
    private final MovedAbroad movedAbroad;
    private final String movedAbroadDate;
    private final String issuer;
    private final String remarks;
    private final boolean permanent;
    private final LiquidResidenceCardInfoType residenceCardInfoType;
    private final LiquidResidenceCardType residenceCardType;
    private final boolean expired;
    private final boolean revoked;
    private final LiquidChipErrorData errorData;
    // Open point: the builder's 35 values carry no name kana or previous name (the read data they
    // come from has no such slot yet), so these stay null until the chip result supplies them.
    private String nameKana;
    private String previousName;

    public LiquidChipData(
            LiquidDocumentType documentType,
            Bitmap faceImage,
            String name,
            String birthday,
            String address,
            List basicInfoItems,
            List addressItems,
            List otherInfoItems,
            List spouseItems,
            List<Bitmap> nameExternalCharacters,
            Bitmap photoImage,
            String cardNumber,
            List<Bitmap> addressExternalCharacters,
            List supportItems,
            List dependentItems,
            String issueDate,
            String expiryDate,
            List<Bitmap> previousNameExternalCharacters,
            Bitmap subPhotoImage,
            String nationality,
            String residenceStatus,
            Sex sex,
            String periodOfStay,
            String workPermission,
            LiquidJapaneseForeignerJudgment japaneseForeignerJudgment,
            MovedAbroad movedAbroad,
            String movedAbroadDate,
            String issuer,
            String remarks,
            boolean permanent,
            LiquidResidenceCardInfoType residenceCardInfoType,
            LiquidResidenceCardType residenceCardType,
            boolean expired,
            boolean revoked,
            LiquidChipErrorData errorData) {
        this.documentType = documentType;
        this.faceImage = faceImage;
        this.name = name;
        this.birthday = birthday;
        this.address = address;
        this.basicInfoItems = basicInfoItems;
        this.addressItems = addressItems;
        this.otherInfoItems = otherInfoItems;
        this.spouseItems = spouseItems;
        this.nameExternalCharacters = nameExternalCharacters;
        this.photoImage = photoImage;
        this.cardNumber = cardNumber;
        this.addressExternalCharacters = addressExternalCharacters;
        this.supportItems = supportItems;
        this.dependentItems = dependentItems;
        this.issueDate = issueDate;
        this.expiryDate = expiryDate;
        this.previousNameExternalCharacters = previousNameExternalCharacters;
        this.subPhotoImage = subPhotoImage;
        this.nationality = nationality;
        this.residenceStatus = residenceStatus;
        this.sex = sex;
        this.periodOfStay = periodOfStay;
        this.workPermission = workPermission;
        this.japaneseForeignerJudgment = japaneseForeignerJudgment;
        this.movedAbroad = movedAbroad;
        this.movedAbroadDate = movedAbroadDate;
        this.issuer = issuer;
        this.remarks = remarks;
        this.permanent = permanent;
        this.residenceCardInfoType = residenceCardInfoType;
        this.residenceCardType = residenceCardType;
        this.expired = expired;
        this.revoked = revoked;
        this.errorData = errorData;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getNameKana() {
        return nameKana;
    }

    public String getPreviousName() {
        return previousName;
    }

    /** Images of the name's characters outside the standard set; empty or null when there are none. */
    public List<Bitmap> getNameExternalCharacters() {
        return nameExternalCharacters;
    }

    public List<Bitmap> getAddressExternalCharacters() {
        return addressExternalCharacters;
    }

    public List<Bitmap> getPreviousNameExternalCharacters() {
        return previousNameExternalCharacters;
    }
}
