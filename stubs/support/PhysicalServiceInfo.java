package support;

/**
 * Stand-in for the card-reading library's residence card signature data: the signature and the
 * signer's certificate (byte[] each, null when not read).
 */
public final class PhysicalServiceInfo {
    public Object signature;
    public Object certificate;
}
