package asia.liquidinc.ekyc.repackage;

/**
 * No SHA-512 digest is available.
 */
public class DigestException extends Exception {
    public DigestException(Throwable cause) {
        super(cause);
    }
}
