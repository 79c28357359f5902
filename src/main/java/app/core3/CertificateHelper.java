package app.core3;

import org.bouncycastle.jcajce.util.JcaJceHelper;

/**
 * Carries the JCA helper whose certificate factory converts certificate holders to X509Certificate.
 */
public final class CertificateHelper {
    public final JcaJceHelper provider;

    public CertificateHelper(JcaJceHelper provider) {
        this.provider = provider;
    }
}
