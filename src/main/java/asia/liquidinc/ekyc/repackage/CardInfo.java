package asia.liquidinc.ekyc.repackage;

/**
 * The card holder's data the signature call returns, decrypted (SignedRequestClient.mapResponse):
 * names, birthday, address, sex and the other-address fields as text, the birthday and the
 * number-date kinds as their codes' types (null for an unknown code), and the data's hash.
 */
public final class CardInfo {
    public final String jyaSimeiSei;
    public final String isSimeiMei;
    public final String birthday;
    public final String address;
    public final int sex;
    public final String otherAddress;
    public final BirthdayType ossBirthday;
    public final String ossBirthdayWeb2option;
    public final String ossAddressOtherAddress;
    public final String isJyaSimeiMei;
    public final String isJyaSimei;
    public final String syaSimei;
    public final String syaSimeiMei;
    public final CardType koyuNo;
    public final String hash;

    public CardInfo(String jyaSimeiSei, String isSimeiMei, String birthday, String address, int sex, String otherAddress,
                    BirthdayType ossBirthday, String ossBirthdayWeb2option, String ossAddressOtherAddress, String isJyaSimeiMei,
                    String isJyaSimei, String syaSimei, String syaSimeiMei, CardType koyuNo, String hash) {
        this.jyaSimeiSei = jyaSimeiSei;
        this.isSimeiMei = isSimeiMei;
        this.birthday = birthday;
        this.address = address;
        this.sex = sex;
        this.otherAddress = otherAddress;
        this.ossBirthday = ossBirthday;
        this.ossBirthdayWeb2option = ossBirthdayWeb2option;
        this.ossAddressOtherAddress = ossAddressOtherAddress;
        this.isJyaSimeiMei = isJyaSimeiMei;
        this.isJyaSimei = isJyaSimei;
        this.syaSimei = syaSimei;
        this.syaSimeiMei = syaSimeiMei;
        this.koyuNo = koyuNo;
        this.hash = hash;
    }
}
