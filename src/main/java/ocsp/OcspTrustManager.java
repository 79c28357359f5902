/*
 * Wraps a platform X509ExtendedTrustManager. Every client check goes straight to it, while each
 * server check first runs the delegate and then an OCSP verification of the same chain. The strict
 * flag is passed to OcspUtil.verifyChain, and failure mode 2 lets a library error count as
 * success.
 */
package ocsp;

import com.ixvano.android.ocsplib.exception.OcspLibraryException;

import java.net.Socket;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedTrustManager;

/**
 * OCSPトラストマネージャー
 *
 */
public final class OcspTrustManager extends X509ExtendedTrustManager
{
	// X509ExtendedTrustManager
	public final X509ExtendedTrustManager delegate;

	// 検証時に渡すチェックフラグ
	public final boolean strict;

	// フェールモード
	public final int failureMode;

	/**
	 * コンストラクタ
	 *
	 * @param delegate X509ExtendedTrustManager
	 * @param strict   検証時に渡すチェックフラグ
	 * @param failure  フェールモード
	 */
	public OcspTrustManager(final X509ExtendedTrustManager delegate,
			final boolean strict,
			final int failure)
	{
		this.delegate = delegate;
		this.strict = strict;
		this.failureMode = failure;
	}

	@Override
	public void checkClientTrusted(final X509Certificate[] chain,
			final String authType,
			final Socket socket) throws CertificateException
	{
		this.delegate.checkClientTrusted(chain, authType, socket);
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] chain,
			final String authType,
			final Socket socket) throws CertificateException
	{
		// The delegate runs first, so an untrusted chain is rejected before any OCSP work begins.
		this.delegate.checkServerTrusted(chain, authType, socket);

		verifyOcsp(chain);
	}

	@Override
	public void checkClientTrusted(final X509Certificate[] chain,
			final String authType,
			final SSLEngine engine) throws CertificateException
	{
		this.delegate.checkClientTrusted(chain, authType, engine);
	}

	@Override
	public void checkClientTrusted(final X509Certificate[] chain,
			final String authType) throws CertificateException
	{
		this.delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] chain,
			final String authType,
			final SSLEngine engine) throws CertificateException
	{
		this.delegate.checkServerTrusted(chain, authType, engine);

		verifyOcsp(chain);
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] chain,
			final String authType) throws CertificateException
	{
		this.delegate.checkServerTrusted(chain, authType);

		verifyOcsp(chain);
	}

	private void verifyOcsp(final X509Certificate[] chain) throws CertificateException
	{
		// 0なら有効
		int verifyResult;

		try
		{
			// verifyChain returns 0 for a chain that passes, and any other value rejects the
			// handshake.
			verifyResult = OcspUtil.verifyChain(chain, strict);
		}
		catch (OcspLibraryException e)
		{
			e.getMessage();

			// In mode 2 a library error is treated like a passing check. In any other mode it
			// becomes a CertificateException that keeps the cause.
			if (failureMode == 2)
			{
				// フェイルオーバー
				verifyResult = 0;
			}
			else
			{
				throw new CertificateException("Failed to verify server certificate. ("
						+ e.getMessage() + ")", e);
			}
		}

		if (verifyResult == 0)
		{
			return;
		}

		throw new CertificateException("Certificate is not valid.");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		// The accepted issuer list is the delegate's, so the wrapper adds no trust anchors.
		X509Certificate[] accepted = this.delegate.getAcceptedIssuers();

		return accepted;
	}
}
