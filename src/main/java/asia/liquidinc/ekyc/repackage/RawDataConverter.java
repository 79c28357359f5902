/*
 * Converts raw chip data supplied from outside, held in ExtraneousChipData, into the internal
 * residence card, My Number card and driver license records. Each public converter checks the
 * runtime type of qd.rawData and passes qd's signature and certificate straight to the record. It
 * maps enums to internal codes and converts photos, document images and external characters
 * through ImageConverter. An unmatched type ends in UnsupportedRawDataException, and FeeCategories
 * failures are rethrown as the checked exceptions the methods declare.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.DriverLicenseExternalCharacter;
import asia.liquidinc.ekyc.applicant.external.DriverLicenseRawData;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData;
import asia.liquidinc.ekyc.applicant.external.SpecialPermanentResidentCertificateRawData;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;

import java.util.ArrayList;

public final class RawDataConverter {
    /**
     * Used for document images and external characters; photos go through the static
     * ImageConverter.convertPhoto instead.
     */
    public final ImageConverter imageProcessor;

    public RawDataConverter(ImageConverter imageProcessor) {
        this.imageProcessor = imageProcessor;
    }

    public final ResidenceCardData toResidenceCardData(ExtraneousChipData qd)
            throws ResidenceCardFormatException, ResidenceCardValueException, UnsupportedRawDataException, ImageConversionException {
        // The special permanent resident certificate branch reads no permissions or update status
        // and uses the shorter ResidenceCardData constructor.
        if (qd.rawData instanceof ResidenceCardRawData) {
            final ResidenceCardRawData c = (ResidenceCardRawData) qd.rawData;
            return new ResidenceCardData(c.getRawData(),
                    qd.signature,
                    qd.certificate,
                    c.getResidenceCardComprehensivePermission(),
                    c.getResidenceCardIndividualPermission(),
                    c.isResidenceCardUpdateStatus(),
                    toInfoType(c.getResidenceCardInfoType()),
                    toResidenceCardType(c.getResidenceCardType()),
                    toPhoto(c.getPhoto()),
                    toFrontDocumentImage(c.getFrontDocumentImage()));
        } else if (qd.rawData instanceof SpecialPermanentResidentCertificateRawData) {
            final SpecialPermanentResidentCertificateRawData c = (SpecialPermanentResidentCertificateRawData) qd.rawData;
            return new ResidenceCardData(c.getRawData(),
                    qd.signature,
                    qd.certificate,
                    toInfoType(c.getResidenceCardInfoType()),
                    toResidenceCardType(c.getResidenceCardType()),
                    toPhoto(c.getPhoto()),
                    toFrontDocumentImage(c.getFrontDocumentImage()));
        }
        // Any other raw data type reaches this throw, and so does a null rawData, because
        // instanceof is false for null.
        throw new UnsupportedRawDataException("unsupported raw data type");
    }

    /**
     * Maps each enum value to a code from 1 to 3, converts it with AuthStateStore.ordinal and
     * validates the result; for example, UNDER_16 gives 2 and then AuthStateStore.ordinal(2). A
     * null argument throws NullPointerException at the switch, and a value without a case reaches
     * IllegalArgumentException.
     */
    private int toInfoType(LiquidResidenceCardInfoType residenceCardInfoType)
            throws ResidenceCardFormatException, ResidenceCardValueException {
        int infoTypeCode;
        switch (residenceCardInfoType) {
            case NORMAL:
                infoTypeCode = 1;
                break;
            case UNDER_16:
                infoTypeCode = 2;
                break;
            case NO_CERTIFICATE:
                infoTypeCode = 3;
                break;
            default:
                throw new IllegalArgumentException("Unexpected value: " + residenceCardInfoType);
        }
        int infoType = AuthStateStore.ordinal(infoTypeCode);
        TiffBuilder.validateInfoType(infoType);
        return infoType;
    }

    /**
     * Uses the same scheme as toInfoType but without validation: UNDETECTED maps to 1,
     * RESIDENCE_CARD to 2 and SPECIAL_PERMANENT_RESIDENT_CERTIFICATE to 3, each then passed
     * through AuthStateStore.ordinal.
     */
    private int toResidenceCardType(LiquidResidenceCardType residenceCardType) {
        int i;
        switch (residenceCardType) {
            case UNDETECTED:
                i = 1;
                break;
            case RESIDENCE_CARD:
                i = 2;
                break;
            case SPECIAL_PERMANENT_RESIDENT_CERTIFICATE:
                i = 3;
                break;
            default:
                throw new IllegalArgumentException("Unexpected value: " + residenceCardType);
        }
        return AuthStateStore.ordinal(i);
    }

    /**
     * Wraps the converter's FeeCategories failure in ImageConversionException, so callers handle
     * one exception type for image problems.
     */
    private byte[] toFrontDocumentImage(byte[] imageBytes) throws ImageConversionException {
        try {
            return this.imageProcessor.convertDocumentImage(imageBytes);
        } catch (FeeCategories e) {
            throw new ImageConversionException(e.getMessage());
        }
    }

    private byte[] toPhoto(byte[] photoBytes) throws ImageConversionException {
        try {
            return ImageConverter.convertPhoto(photoBytes);
        } catch (FeeCategories e) {
            throw new ImageConversionException(e.getMessage());
        }
    }

    /**
     * My Number card data fills only the raw data, signature, certificate, expiry date and
     * converted photo; the last two constructor arguments are null here.
     */
    public final MyNumberCardData toMyNumberCardData(ExtraneousChipData qd) throws UnsupportedRawDataException, ImageConversionException {
        if (qd.rawData instanceof MyNumberCardRawData) {
            final MyNumberCardRawData c = (MyNumberCardRawData) qd.rawData;
            return new MyNumberCardData(c.getRawData(),
                    qd.signature,
                    qd.certificate,
                    c.getExpireDate(),
                    toPhoto(c.getPhoto()),
                    null,
                    null);
        }
        throw new UnsupportedRawDataException("unsupported raw data type");
    }

    public final DriverLicenseData toDriverLicenseData(ExtraneousChipData qd)
            throws ExternalCharacterException, NullElementException, UnsupportedRawDataException, ImageConversionException {
        if (qd.rawData instanceof DriverLicenseRawData) {
            final DriverLicenseRawData c = (DriverLicenseRawData) qd.rawData;
            String licenseEntriesRawData = c.getLicenseEntriesRawData();
            String registeredDomicileRawData = c.getRegisteredDomicileRawData();
            String photoRawData = c.getPhotoRawData();
            String newName = c.getNewName();
            // The character lists are converted before the record is built, so a bad external
            // character throws before any DriverLicenseData exists.
            ArrayList nameCharacters = toExternalCharacterNewName(c);
            String newPreviousName = c.getNewPreviousName();
            ArrayList previousNameCharacters = toExternalCharacterNewPreviousName(c);
            String newNameKana = c.getNewNameKana();
            String newAddress = c.getNewAddress();
            ArrayList addressCharacters = toExternalCharacterNewAddress(c);
            String idNumber = c.getIdNumber();
            byte[] photo = toPhoto(c.getPhoto());
            return new DriverLicenseData(licenseEntriesRawData,
                    registeredDomicileRawData,
                    photoRawData,
                    qd.signature,
                    qd.certificate,
                    newName,
                    newPreviousName,
                    newNameKana,
                    newAddress,
                    idNumber,
                    photo,
                    nameCharacters,
                    previousNameCharacters,
                    addressCharacters
            );
        }
        throw new UnsupportedRawDataException("unsupported raw data type");
    }

    /**
     * When the raw data has no new name, the external characters of the original name are used;
     * otherwise those of the new name are used. The two helpers below apply the same rule to the
     * previous name and the address.
     */
    private ArrayList toExternalCharacterNewName(DriverLicenseRawData driverLicenseRawData) throws ExternalCharacterException, NullElementException {
        ArrayList characters = new ArrayList();
        if (driverLicenseRawData.getNewName() == null) {
            appendExternalCharacters(characters, driverLicenseRawData.getExternalCharacterName());
        } else {
            appendExternalCharacters(characters, driverLicenseRawData.getExternalCharacterNewName());
        }
        return characters;
    }

    private ArrayList toExternalCharacterNewPreviousName(DriverLicenseRawData driverLicenseRawData) throws ExternalCharacterException, NullElementException {
        ArrayList characters = new ArrayList();
        if (driverLicenseRawData.getNewPreviousName() == null) {
            appendExternalCharacters(characters, driverLicenseRawData.getExternalCharacterPreviousName());
        } else {
            appendExternalCharacters(characters, driverLicenseRawData.getExternalCharacterNewPreviousName());
        }
        return characters;
    }

    private ArrayList toExternalCharacterNewAddress(DriverLicenseRawData driverLicenseRawData) throws ExternalCharacterException, NullElementException {
        ArrayList characters = new ArrayList();
        if (driverLicenseRawData.getNewAddress() == null) {
            appendExternalCharacters(characters, driverLicenseRawData.getExternalCharacterAddress());
        } else {
            appendExternalCharacters(characters, driverLicenseRawData.getExternalCharacterNewAddress());
        }
        return characters;
    }

    /**
     * Converts each external character image, with its size given as a decimal string, and appends
     * the result to characters. A null array adds nothing. A null element throws
     * NullElementException and a failed conversion throws ExternalCharacterException, in both
     * cases after the earlier elements were already appended to the caller's list.
     */
    public final void appendExternalCharacters(ArrayList characters, DriverLicenseExternalCharacter[] externalCharacters)
            throws ExternalCharacterException, NullElementException {
        if (externalCharacters == null) {
            return;
        }
        for (DriverLicenseExternalCharacter next : externalCharacters) {
            if (next != null) {
                try {
                    characters.add(this.imageProcessor.convertCharacter(next.getImage(), String.valueOf(next.getSize())));
                } catch (FeeCategories e) {
                    throw new ExternalCharacterException(e.getMessage());
                }
            } else {
                throw new NullElementException("element is null");
            }
        }
    }
}
