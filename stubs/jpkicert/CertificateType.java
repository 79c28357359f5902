package jpkicert;

/**
 * Stand-in for the signing client library's kind of digital certificate, one per
 * "digitalCertificateType" value the government ID portal app answers with (the library cannot be
 * had). The app reads none of its members; it only checks that the type is known.
 */
public final class CertificateType {
}
