/*
 * Contract for creating JCA objects: algorithm parameters, signatures and certificate factories.
 * Each implementation chooses how the instances are obtained, and each method reports a missing
 * algorithm, provider or certificate type through the standard checked exceptions.
 */
package security.provider;

import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

/**
 * getCertificateFactory takes no type argument, so the certificate type is decided by the
 * implementation, and callers must handle NoSuchProviderException on every method.
 */
public interface SecurityProvider {
    /**
     * 暗号化アルゴリズムタイプを指定し、アルゴリズムパラメータを作成する。
     */
    public AlgorithmParameters getAlgorithmParameters(String algorithm)
            throws NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * 署名アルゴリズムタイプを指定し、電子署名インスタンスを作成する。
     */
    public Signature getSignature(String algorithm)
            throws NoSuchAlgorithmException, NoSuchProviderException;

    /**
     * 証明書ファクトリインスタンスを作成する。
     */
    public CertificateFactory getCertificateFactory()
            throws NoSuchProviderException, CertificateException;
}
