package nfccard;

/**
 * What a card-face read returns: a status code (0 on success, else a CardResultCodes key) and the
 * raw fields read from the card, each null when not read. The split values come in head and tail
 * halves; encodedBlock needs blockKey to be decoded.
 */
public final class CardRequest {
    public final int status;
    public final byte[] firstHead;
    public final byte[] firstTail;
    public final byte[] secondHead;
    public final byte[] secondTail;
    public final byte[] plainBlock;
    public final byte[] encodedBlock;
    public final byte[] blockKey;
    public final byte[] extraText;
    public final byte[] image;
    public final byte[] firstBinary;
    public final byte[] secondBinary;
    public final byte[] name;
    public final byte[] birthDate;
    public final byte[] address;
    public final byte[] sex;

    public CardRequest(int status, byte[] firstHead, byte[] firstTail, byte[] secondHead, byte[] secondTail,
                       byte[] plainBlock, byte[] encodedBlock, byte[] blockKey, byte[] extraText, byte[] image,
                       byte[] firstBinary, byte[] secondBinary, byte[] name, byte[] birthDate, byte[] address,
                       byte[] sex) {
        this.status = status;
        this.firstHead = firstHead;
        this.firstTail = firstTail;
        this.secondHead = secondHead;
        this.secondTail = secondTail;
        this.plainBlock = plainBlock;
        this.encodedBlock = encodedBlock;
        this.blockKey = blockKey;
        this.extraText = extraText;
        this.image = image;
        this.firstBinary = firstBinary;
        this.secondBinary = secondBinary;
        this.name = name;
        this.birthDate = birthDate;
        this.address = address;
        this.sex = sex;
    }
}
