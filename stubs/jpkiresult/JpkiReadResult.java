package jpkiresult;

import support.PhysicalServiceInfo;

/**
 * Stand-in for the card-reading library's residence card read result (the library cannot be
 * had): the status code (0 on success), the card's info type, front image, photo, the two
 * permission fields, whether the card was updated, its signature data and its card type. A
 * failed read carries only its code.
 */
public final class JpkiReadResult {
    public final int resultCode;
    public final int infoType;
    public final byte[] frontImage;
    public final byte[] photo;
    public final byte[] comprehensivePermission;
    public final byte[] individualPermission;
    public final boolean updateStatus;
    public final PhysicalServiceInfo signatureInfo;
    public final int cardType;

    public JpkiReadResult(int resultCode, int infoType, byte[] frontImage, byte[] photo,
                          byte[] comprehensivePermission, byte[] individualPermission, boolean updateStatus,
                          PhysicalServiceInfo signatureInfo, int cardType) {
        this.resultCode = resultCode;
        this.infoType = infoType;
        this.frontImage = frontImage;
        this.photo = photo;
        this.comprehensivePermission = comprehensivePermission;
        this.individualPermission = individualPermission;
        this.updateStatus = updateStatus;
        this.signatureInfo = signatureInfo;
        this.cardType = cardType;
    }
}
