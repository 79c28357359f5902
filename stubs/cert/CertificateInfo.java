package cert;

/**
 * Stand-in for the card-reading library's signer certificate data: the certificate bytes and
 * its subject key identifier (byte[] each).
 */
public final class CertificateInfo {
    public Object certificate;
    public Object subjectKeyId;
}
