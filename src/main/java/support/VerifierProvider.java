/*
 * Wraps a Bouncy Castle content-verifier provider built from one X.509 certificate. It forwards
 * requests for the associated certificate and for per-algorithm verifiers to that provider, so
 * signatures are checked against that certificate's public key.
 */
package support;

import java.security.cert.X509Certificate;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.ContentVerifier;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;

import app.core3.CallbackHandler;

/**
 * Verifies content signed with the key of one certificate, the one the builder converted.
 */
public final class VerifierProvider implements ContentVerifierProvider {
    public final CallbackHandler builder;
    public final X509Certificate certificate;
    public final ContentVerifierProvider verifiers;

    public VerifierProvider(CallbackHandler builder, X509Certificate certificate) throws OperatorCreationException {
        this.builder = builder;
        this.certificate = certificate;
        // Throws OperatorCreationException when the certificate cannot be made into a provider, so
        // construction fails.
        this.verifiers = new JcaContentVerifierProviderBuilder().build(certificate);
    }

    @Override
    public boolean hasAssociatedCertificate() {
        // Returns true unconditionally, because the delegate is always built from a certificate.
        return true;
    }

    @Override
    public X509CertificateHolder getAssociatedCertificate() {
        return verifiers.getAssociatedCertificate();
    }

    @Override
    public ContentVerifier get(AlgorithmIdentifier algorithm) throws OperatorCreationException {
        // An unsupported algorithm surfaces as the delegate's OperatorCreationException.
        return verifiers.get(algorithm);
    }
}
