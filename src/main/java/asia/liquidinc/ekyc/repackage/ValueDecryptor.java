package asia.liquidinc.ekyc.repackage;

/**
 * Turns one encrypted field value of a server response back into its text.
 */
public interface ValueDecryptor {
    String decrypt(String value) throws DecryptionException;
}
