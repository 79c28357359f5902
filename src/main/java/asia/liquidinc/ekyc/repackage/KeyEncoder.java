package asia.liquidinc.ekyc.repackage;

/**
 * Encrypts bytes with the server's key, so only the server can read them.
 */
public interface KeyEncoder {
    byte[] encode(byte[] data) throws EncodingException;
}
