/*
 * Converts each byte to two lower-case hex digits, high nibble first.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Lower-case hexadecimal text of bytes; null for none.
 */
public abstract class HexUtil {
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking after the shift drops sign bits: byte -1 (0xff) gives "ff" and byte 10 gives
            // "0a".
            text.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return text.toString();
    }
}
