package asia.liquidinc.ekyc.repackage;

/**
 * A residence card or special permanent resident certificate as read: raw data, signature and
 * certificate, the permissions and update status (residence cards only), info type, card type,
 * and the converted photo and front image.
 */
public final class ResidenceCardData {
    public final String rawData;
    public final String signature;
    public final String certificate;
    public final String comprehensivePermission;
    public final String individualPermission;
    public final boolean updateStatus;
    public final int infoType;
    public final int cardType;
    public final byte[] photo;
    public final byte[] frontImage;

    public ResidenceCardData(String rawData, String signature, String certificate, String comprehensivePermission,
            String individualPermission, boolean updateStatus, int infoType, int cardType, byte[] photo,
            byte[] frontImage) {
        this.rawData = rawData;
        this.signature = signature;
        this.certificate = certificate;
        this.comprehensivePermission = comprehensivePermission;
        this.individualPermission = individualPermission;
        this.updateStatus = updateStatus;
        this.infoType = infoType;
        this.cardType = cardType;
        this.photo = photo;
        this.frontImage = frontImage;
    }

    public ResidenceCardData(String rawData, String signature, String certificate, int infoType, int cardType,
            byte[] photo, byte[] frontImage) {
        this(rawData, signature, certificate, null, null, false, infoType, cardType, photo, frontImage);
    }
}
