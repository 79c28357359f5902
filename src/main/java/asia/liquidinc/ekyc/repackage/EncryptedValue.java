package asia.liquidinc.ekyc.repackage;

/**
 * One field of a server answer as sent: the encrypted text the request's cipher state decrypts.
 */
public final class EncryptedValue {
    public final String value;

    public EncryptedValue(String value) {
        this.value = value;
    }
}
