package asia.liquidinc.ekyc.repackage;

/**
 * A My Number card as read: raw data, signature and certificate, expiry date and converted
 * photo. The two document images are those of cards whose faces are captured; a My Number card
 * read gives none.
 */
public final class MyNumberCardData {
    public final String rawData;
    public final String signature;
    public final String certificate;
    public final String expireDate;
    public final byte[] photo;
    public final byte[] frontImage;
    public final byte[] backImage;

    public MyNumberCardData(String rawData, String signature, String certificate, String expireDate, byte[] photo,
            byte[] frontImage, byte[] backImage) {
        this.rawData = rawData;
        this.signature = signature;
        this.certificate = certificate;
        this.expireDate = expireDate;
        this.photo = photo;
        this.frontImage = frontImage;
        this.backImage = backImage;
    }
}
