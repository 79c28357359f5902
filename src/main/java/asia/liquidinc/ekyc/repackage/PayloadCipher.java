package asia.liquidinc.ekyc.repackage;

/**
 * Encrypts request payloads and decrypts the server's answers (CryptoHelper).
 */
public interface PayloadCipher {
}
