/*
 * Wraps an HttpURLConnection so that, for HTTPS, connecting first installs an SSL socket factory
 * whose trust manager adds an OCSP check on the server chain. Factories are built on first use and
 * kept in four static fields, one for each pairing of the strict flag with fallback mode 2 or any
 * other mode, all guarded by factoryLock. Mode 1 skips the factory and connects with whatever
 * factory the connection already has.
 */
package ocsp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * OCSP接続
 *
 */
public final class OcspConnection
{
	// null定数
	public static final Object nullLock = null;

	// ロック
	public static final Object factoryLock = new Object();

	// 厳密性フラグ
	public boolean strict = true;

	// 厳密性がある場合のSSLソケットファクトリ
	public static SSLSocketFactory strictFactory;

	// 厳密性がない場合のSSLソケットファクトリ
	public static SSLSocketFactory lenientFactory;

	// 厳密性がある場合のSSLソケットファクトリ(フェイルオーバーの場合)
	public static SSLSocketFactory strictFallbackFactory;

	// 厳密性がない場合のSSLソケットファクトリ(フェイルオーバーの場合)
	public static SSLSocketFactory lenientFallbackFactory;

	// HttpURLConnection
	public final HttpURLConnection connection;

	/**
	 * コンストラクタ
	 *
	 * @param connection HttpURLConnection
	 */
	public OcspConnection(final HttpURLConnection connection)
	{
		this.connection = connection;
	}

	/**
	 * 接続する。
	 *
	 * @exception IOException 接続に失敗
	 */
	public void connect() throws IOException
	{
		connectWithMode(0);
	}

	/**
	 * モードを指定して接続する。
	 *
	 * @exception IOException SSL接続エラー
	 */
	public void connectWithMode(final int mode) throws IOException
	{
		// 初期化が終わっていない場合
		if (!OcspUtil.isInitialized())
		{
			// Connecting before OcspUtil reports itself initialized fails at once, before any
			// network activity.
			throw new SSLPeerUnverifiedException("OcspUtil has not been initialized.");
		}

		// コネクション
		final URLConnection connection = this.connection;

		// ノーチェックでない場合
		if (mode != 1)
		{
			// SSLか
			if (connection instanceof HttpsURLConnection)
			{
				try
				{
					HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;
					// The instance strict flag, which is true unless changed, selects the cached
					// factory together with the mode.
					SSLSocketFactory factory = getSocketFactory(mode, strict);
					httpsConnection.setSSLSocketFactory(factory);
				}
				catch (GeneralSecurityException e)
				{
					e.getMessage();

					// In mode 2, a factory that cannot be built is ignored and the connection goes
					// ahead without the OCSP factory. In any other mode the connect fails.
					if (mode == 2)
					{
						// フェイルオーバーで失敗の場合
					}
					else
					{
						throw new SSLPeerUnverifiedException("Failed to create socket factory. "
								+ e.getMessage());
					}
				}
			}
		}

		// 接続
		connection.connect();
	}

	/**
	 * SSLソケットファクトリを取得する。
	 *
	 * @param mode       モード
	 * @param strict     厳密性フラグ
	 * @return SSLソケットファクトリ
	 * @throws GeneralSecurityException SSLソケットファクトリの生成エラー
	 */
	public static SSLSocketFactory getSocketFactory(final int mode,
			final boolean strict) throws GeneralSecurityException
	{
		// Holding the lock makes the null check and the assignment one step, so each slot is
		// filled by a single created factory even under concurrent calls.
		synchronized (factoryLock)
		{
			SSLSocketFactory factory;
			// strict picks the pair of slots, and mode 2 picks the fallback slot within that pair.
			// Modes 0, 3 and any other value share the remaining slot.
			if (strict)
			{
				// フェイルオーバーの場合
				if (mode == 2)
				{
					if (strictFallbackFactory == null)
					{
						factory = createSocketFactory(mode, strict);
						strictFallbackFactory = factory;
					}
					else
					{
						factory = strictFallbackFactory;
					}
				}
				else
				{
					if (strictFactory == null)
					{
						factory = createSocketFactory(mode, strict);
						strictFactory = factory;
					}
					else
					{
						factory = strictFactory;
					}
				}
			}
			else
			{
				// フェイルオーバーの場合
				if (mode == 2)
				{
					if (lenientFallbackFactory == null)
					{
						factory = createSocketFactory(mode, strict);
						lenientFallbackFactory = factory;
					}
					else
					{
						factory = lenientFallbackFactory;
					}
				}
				else
				{
					if (lenientFactory == null)
					{
						factory = createSocketFactory(mode, strict);
						lenientFactory = factory;
					}
					else
					{
						factory = lenientFactory;
					}
				}
			}
			return factory;
		}
	}

	/**
	 * SSLソケットファクトリを生成する。
	 *
	 * @param mode   モード
	 * @param strict フラグ
	 * @return SSLソケットファクトリ
	 * @throws GeneralSecurityException SSLソケットファクトリの生成エラー
	 */
	public static SSLSocketFactory createSocketFactory(final int mode,
			final boolean strict)
			throws GeneralSecurityException
	{
		// SSLコンテキスト
		final SSLContext context = SSLContext.getInstance("TLS");

		// X509TrustManagerを用意する
		final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
				TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trusted certificates.
		trustManagerFactory.init((KeyStore)null);

		TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

		for (TrustManager trustManager : trustManagers)
		{
			// Only the first X509ExtendedTrustManager found is wrapped. The OcspTrustManager
			// passes ordinary chain validation to it and receives the strict flag and the mode.
			if (trustManager instanceof X509ExtendedTrustManager)
			{
				X509ExtendedTrustManager extendedTrustManager = (X509ExtendedTrustManager)trustManager;

				X509TrustManager trustManager_ = new OcspTrustManager(extendedTrustManager,
						strict,
						mode);
				TrustManager[] trustManagers_ = new TrustManager[] { trustManager_ };

				final SecureRandom random = new SecureRandom();

				context.init(null, trustManagers_, random);

				return context.getSocketFactory();
			}
		}

		// When no extended X.509 trust manager is available, creation fails, and the message lists
		// the managers that were found.
		final String message = "X509TrustManager is not found in "
				+ Arrays.toString(trustManagers);
		throw new GeneralSecurityException(message);
	}
}
