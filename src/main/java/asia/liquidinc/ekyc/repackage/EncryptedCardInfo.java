package asia.liquidinc.ekyc.repackage;

/**
 * The card data of a signature answer, each field still encrypted. Fields the server left out
 * are null.
 */
public final class EncryptedCardInfo {
    public EncryptedValue jyaSimeiSei;
    public EncryptedValue isSimeiMei;
    public EncryptedValue birthday;
    public EncryptedValue address;
    public EncryptedValue sex;
    public EncryptedValue otherAddress;
    public EncryptedValue ossBirthdayYmd;
    public EncryptedValue ossBirthdayWeb2option;
    public EncryptedValue ossAddressOtherAddress;
    public EncryptedValue isJyaSimeiMei;
    public EncryptedValue isJyaSimei;
    public EncryptedValue syaSimei;
    public EncryptedValue syaSimeiMei;
    public EncryptedValue koyuNoYmd;
    public EncryptedValue hash;
}
