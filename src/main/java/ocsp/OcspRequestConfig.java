package ocsp;

import java.net.URL;

/**
 * OCSPリクエスト設定
 *
 */
public final class OcspRequestConfig
{
	/// URL
	public URL url;

	/// OCSP Responderのホスト
	public String host;

	/// プロキシ
	public String proxy;

	/// 接続タイムアウト
	public int timeout;

	/// OCSPレスポンスの妥当性チェックを行うか否か
	public boolean verify;
}
