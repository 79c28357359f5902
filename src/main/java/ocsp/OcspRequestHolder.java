/*
 * Holds an OCSP response or an exception for one request, with its own lock object and a state
 * that starts at 0.
 */
package ocsp;

import com.ixvano.android.ocsplib.exception.OcspRequestException;

import org.bouncycastle.cert.ocsp.OCSPResp;

/**
 * OCSPリクエストの取得者
 */
public final class OcspRequestHolder
{
	// ロック
	public final Object lock = new Object();

	// レスポンス
	public OCSPResp response;

	// 例外
	public OcspRequestException exception;

	// 状態
	public int state;

	/**
	 * コンストラクタ
	 */
	public OcspRequestHolder()
	{
		this.response = null;
		this.exception = null;
		this.state = 0;
	}
}
