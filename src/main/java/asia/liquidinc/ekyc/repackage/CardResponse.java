package asia.liquidinc.ekyc.repackage;

/**
 * What ResultParser makes of one card read: the three joined card values, the extra text, the
 * converted face image and the two binaries as read; basicInfo only when basic data was asked for.
 */
public final class CardResponse {
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String extraText;
    public final byte[] image;
    public final byte[] firstBinary;
    public final byte[] secondBinary;
    public BasicInfo basicInfo;

    public CardResponse(String firstValue, String secondValue, String thirdValue, String extraText, byte[] image,
            byte[] firstBinary, byte[] secondBinary) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.extraText = extraText;
        this.image = image;
        this.firstBinary = firstBinary;
        this.secondBinary = secondBinary;
    }
}
