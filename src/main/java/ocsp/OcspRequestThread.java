/*
 * Runs one OCSP exchange on its own thread. run() calls send() until it gets a response or runs
 * out of attempts, then passes the one outcome to NfcPositionClient.completeRequest under the
 * session id. send() writes the HTTP/1.1 request by hand: either GET with the encoded request in
 * the path, or POST with the request as the body. It connects to the pre-resolved address given,
 * not to the URL's host, and parses the reply with HttpResponse. Attempts share only the last
 * response and exception.
 */
package ocsp;

import android.util.Base64;

import app.config.NfcPositionClient;

import com.ixvano.android.ocsplib.exception.OcspRequestException;

import org.bouncycastle.cert.ocsp.OCSPReq;
import org.bouncycastle.cert.ocsp.OCSPResp;

import verification.OcspCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/**
 * Sends one OCSP request to one resolved address of the responder over a socket channel and
 * reports the response or the failure to the waiting session through
 * NfcPositionClient.completeRequest. A failed attempt is repeated up to the callback's retry
 * count.
 */
public final class OcspRequestThread extends Thread
{
	// セッションID
	public final int sessionId;

	// OCSPリクエスト
	public final OCSPReq request;

	// OCSP ResponderのURL
	public final URL url;

	// 接続先アドレス
	public final InetAddress address;

	// trueならPOSTのみ
	public final boolean isGetOrPost;

	// コールバック
	public final OcspCallback callback;

	public OcspRequestThread(final int sessionId, final OCSPReq request, final URL url,
			final InetAddress address, final boolean isGetOrPost, final OcspCallback callback)
	{
		this.sessionId = sessionId;
		this.request = request;
		this.url = url;
		this.address = address;
		this.isGetOrPost = isGetOrPost;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		OCSPResp response = null;
		OcspRequestException exception = null;
		// A negative retry count counts as zero, so there is always at least one attempt. For
		// example, a retry count of 2 gives 3 attempts.
		int attempts = 1 + Math.max(0, callback.getRetryCount());
		// The loop ends at the first response, after the last attempt, or once the thread is
		// interrupted. If the thread is interrupted before the first attempt, both response and
		// exception stay null.
		for (int i = 0; i < attempts && response == null && !isInterrupted(); i++)
		{
			try
			{
				response = send();
				// A success clears the exception left by an earlier failed attempt, so
				// completeRequest never receives both a response and an exception.
				exception = null;
			}
			catch (OcspRequestException e)
			{
				exception = e;
			}
		}
		// Reached exactly once per thread, whatever the outcome.
		NfcPositionClient.completeRequest(sessionId, response, exception);
	}

	/**
	 * HTTP/1.1でリクエストを送り、レスポンスを読む。
	 */
	public OCSPResp send() throws OcspRequestException
	{
		SocketChannel channel = null;
		try
		{
			byte[] body = request.getEncoded();
			String path = url.getPath().length() == 0 ? "/" : url.getPath();
			// For GET, the DER request is Base64 encoded without line breaks, URL encoded, and
			// appended to the path.
			String getPath = OcspUtil.joinUrl(path, URLEncoder.encode(
					new String(Base64.encode(body, 0, body.length, Base64.NO_WRAP), "UTF-8"), "UTF-8"));
			// GET only when allowed and the request line fits in 255 bytes, as with HttpURLConnection
			boolean useGet = !isGetOrPost && getPath.getBytes("UTF-8").length <= 255;
			int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(ascii((useGet ? "GET " + getPath : "POST " + path) + " HTTP/1.1\r\n"));
			// The Host header names the port only when the URL gives one explicitly, so the
			// default port is left implicit.
			out.write(ascii("Host: " + url.getHost() + (url.getPort() == -1 ? "" : ":" + port) + "\r\n"));
			out.write(ascii("User-Agent: " + OcspUtil.userAgent + "\r\n"));
			out.write(ascii("Content-Type: application/ocsp-request\r\n"));
			out.write(ascii("Accept: application/ocsp-response\r\n"));
			out.write(ascii("Connection: close\r\n"));
			if (!useGet)
			{
				// Only POST carries a body, so only POST gets Content-Length. It is the byte
				// length of the encoded request.
				out.write(ascii("Content-Length: " + body.length + "\r\n"));
			}
			out.write(ascii("\r\n"));
			if (!useGet)
			{
				out.write(body);
			}

			channel = SocketChannel.open();
			// The socket connects to the given address on the URL's port, with
			// OcspUtil.connectTimeout as the connect limit.
			channel.socket().connect(new InetSocketAddress(address, port), OcspUtil.connectTimeout);
			ByteBuffer buffer = ByteBuffer.wrap(out.toByteArray());
			// A single write may send only part of the buffer, so writing repeats until every byte
			// is sent.
			while (buffer.hasRemaining())
			{
				channel.write(buffer);
			}
			// Blocking is switched off only after the whole request is written; from then on the
			// reply is read through SocketInputStream.
			channel.configureBlocking(false);

			HttpResponse httpResponse = new HttpResponse(new SocketInputStream(channel));
			// Any status other than 200 is a failure, even if the reply has a body.
			if (httpResponse.statusCode != 200)
			{
				throw new OcspRequestException("Failed to send OCSP request. response code : "
						+ httpResponse.statusCode);
			}
			return new OCSPResp(httpResponse.body);
		}
		catch (IOException e)
		{
			// I/O failures from encoding, connecting, writing or reading are wrapped, so run()
			// handles a single exception type.
			throw new OcspRequestException("Failed to send OCSP request.", e);
		}
		finally
		{
			// The channel is closed on every path, success or failure. A failure while closing is
			// ignored so it cannot replace the real outcome.
			if (channel != null)
			{
				try
				{
					channel.close();
				}
				catch (IOException e)
				{
					// 何もしない
				}
			}
		}
	}

	private static byte[] ascii(final String text) throws IOException
	{
		return text.getBytes("US-ASCII");
	}
}
