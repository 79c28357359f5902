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
    /** A my-number card read's own values (MyNumberCardHandler); null for other reads. */
    public final String decodedContext;
    public final String encodedConfig;
    public final String encodedHelper;
    public final String encodedCombined;

    public CardResponse(String firstValue, String secondValue, String thirdValue, String extraText, byte[] image,
            byte[] firstBinary, byte[] secondBinary) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.extraText = extraText;
        this.image = image;
        this.firstBinary = firstBinary;
        this.secondBinary = secondBinary;
        this.decodedContext = null;
        this.encodedConfig = null;
        this.encodedHelper = null;
        this.encodedCombined = null;
    }

    /**
     * A my-number card read: the card values ResultParser made of it plus the values of the
     * card's own data, so both reads reach the same step handler as one type.
     */
    public CardResponse(CardResponse base, String decodedContext, String encodedConfig, String encodedHelper,
            String encodedCombined) {
        this.firstValue = base.firstValue;
        this.secondValue = base.secondValue;
        this.thirdValue = base.thirdValue;
        this.extraText = base.extraText;
        this.image = base.image;
        this.firstBinary = base.firstBinary;
        this.secondBinary = base.secondBinary;
        this.basicInfo = base.basicInfo;
        this.decodedContext = decodedContext;
        this.encodedConfig = encodedConfig;
        this.encodedHelper = encodedHelper;
        this.encodedCombined = encodedCombined;
    }
}
