package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

/**
 * A driver's licence as read: its raw data files, signature and certificate, the current name,
 * previous name, kana and address, the licence number, the converted photo, and the converted
 * external characters of name, previous name and address.
 */
public final class DriverLicenseData {
    public final String licenseEntriesRawData;
    public final String registeredDomicileRawData;
    public final String photoRawData;
    public final String signature;
    public final String certificate;
    public final String newName;
    public final String newPreviousName;
    public final String newNameKana;
    public final String newAddress;
    public final String idNumber;
    public final byte[] photo;
    public final ArrayList nameCharacters;
    public final ArrayList previousNameCharacters;
    public final ArrayList addressCharacters;
    /** The display texts, set by ResultMapper only when the read asks for them; else null. */
    public ResultInfo info;

    public DriverLicenseData(String licenseEntriesRawData, String registeredDomicileRawData, String photoRawData,
            String signature, String certificate, String newName, String newPreviousName, String newNameKana,
            String newAddress, String idNumber, byte[] photo, ArrayList nameCharacters,
            ArrayList previousNameCharacters, ArrayList addressCharacters) {
        this.licenseEntriesRawData = licenseEntriesRawData;
        this.registeredDomicileRawData = registeredDomicileRawData;
        this.photoRawData = photoRawData;
        this.signature = signature;
        this.certificate = certificate;
        this.newName = newName;
        this.newPreviousName = newPreviousName;
        this.newNameKana = newNameKana;
        this.newAddress = newAddress;
        this.idNumber = idNumber;
        this.photo = photo;
        this.nameCharacters = nameCharacters;
        this.previousNameCharacters = previousNameCharacters;
        this.addressCharacters = addressCharacters;
    }
}
