/*
 * Reads one HTTP/1.x response from a SocketInputStream while it is constructed: the status line,
 * then the headers, then a body sized by Content-Length or decoded from chunked transfer encoding.
 * Header names are lowercased, so lookups use lowercase keys. Any IOException leaves statusCode at
 * -1, and the input stream is closed once parsing ends on every path. Lines are read one byte at a
 * time, and each byte is taken as one char.
 */
package ocsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTTPレスポンス
 *
 */
public final class HttpResponse
{
	// ヘッダーパターン
	public static final Pattern headerPattern = Pattern.compile(
			"^([\\x20-\\x7E]*?):[\t ]*(.*)",
			Pattern.DOTALL);

	// ステータスパターン
	public final static Pattern statusLinePattern = Pattern.compile(
			"^([\\x20-\\x7E]*?) (\\d{3}) (.*)",
			Pattern.DOTALL);

	// チャンクコードパターン
	public static final Pattern chunkSizePattern = Pattern.compile(
			"^([0-9a-fA-F]*)(.*)",
			Pattern.DOTALL);

	// 入力ストリーム
	public final SocketInputStream input;

	// レスポンスボディ
	public byte[] body = new byte[0];

	// HTTPステータスコード
	public int statusCode = -1;

	// HTTPヘッダー
	public final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();

	/**
	 * コンストラクタ
	 *
	 * @param input 入力ストリーム
	 */
	public HttpResponse(final SocketInputStream input)
	{
		this.input = input;

		try
		{
			// ステータスライン
			this.statusCode = parseStatusCode(readLine());

			// ヘッダー
			headers.putAll(readHeaders());

			// コンテンツ長
			String contentLength = headers.get("content-length");

			// Content-Length takes precedence, and chunked decoding is tried only when it is
			// absent or empty. A response of neither kind keeps an empty body array.
			if (contentLength != null && !"".equals(contentLength))
			{
				int length = Integer.parseInt(contentLength);
				if (length > 0)
				{
					body = readFixedBody(length);
				}
			}
			else
			{
				String transferEncoding = headers.get("transfer-encoding");

				if (transferEncoding != null && "chunked".equals(transferEncoding.toLowerCase()))
				{
					body = readChunkedBody();
				}
			}
		}
		catch (IOException e)
		{
			// A failed read marks the whole response as unusable, even if the status line was
			// already parsed.
			this.statusCode = -1;
		}
		finally
		{
			// This close runs on every path, including after the chunked reader, which has already
			// closed the stream itself.
			try
			{
				input.close();
			}
			catch (IOException e)
			{
				// 何もしない
			}
		}
	}

	/**
	 * 文字列からHTTPステータスコードを解析する。
	 *
	 * @param  statusLine 対象文字列
	 * @return            ステータスコード
	 */
	public static int parseStatusCode(final String statusLine)
	{
		int statusCode = -1;

		if (statusLine == null)
		{
			return statusCode;
		}

		// ステータスコード取得
		Matcher matcher = statusLinePattern.matcher(statusLine);

		if (!matcher.find())
		{
			return statusCode;
		}

		// バージョン番号のチェック。HTTP/1.x以外はエラー
		if (!matcher.group(1).toUpperCase().startsWith("HTTP/1."))
		{
			return statusCode;
		}

		// For "HTTP/1.1 200 OK", group 1 is HTTP/1.1 and group 2 is 200. A version such as HTTP/2
		// has already returned -1 above.
		String statusCodeString = matcher.group(2);

		statusCode = Integer.valueOf(statusCodeString);

		return statusCode;
	}

	/**
	 * 文字列を1行読み取る。
	 *
	 * @return 文字列
	 * @throws IOException 入出力のエラーが発生した場合
	 */
	public String readLine() throws IOException
	{
		StringBuilder buffer = new StringBuilder();

		while (true)
		{
			// A line ends only at a CR followed by an LF, and the CR is removed; a bare LF stays
			// in the text. At end of stream, whatever was read so far is returned, which may be
			// empty.
			int c = this.input.read();

			// 行の終わりの処理
			if (c == '\n' && buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '\r')
			{
				// 末尾の改行コードを削除
				buffer.deleteCharAt(buffer.length() - 1);
				break;
			}

			// EOFの場合は現状のバッファで終わる
			if (c == -1)
			{
				break;
			}

			// バッファに書き込む
			buffer.append((char)c);
		}
		return buffer.toString();
	}

	/**
	 * チャンク形式の本文を読み取る。
	 *
	 * @return バッファ
	 * @throws IOException 入出力のエラーが発生した場合
	 */
	public byte[] readChunkedBody() throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] temp = new byte[8 * 1024];

		while (true)
		{
			//チャンク長読み取り
			String chunkSizeLine = readLine();

			// 空行で本文終了
			if ("".equals(chunkSizeLine))
			{
				break;
			}

			Matcher matcher = chunkSizePattern.matcher(chunkSizeLine);

			if (matcher.find())
			{
				// The hex digits at the start give the size, and anything after them is ignored:
				// "1a;x" gives 26.
				int chunkSize = Integer.parseInt(matcher.group(1), 16);

				if (0 < chunkSize)
				{
					// チャンク長分データを読み込む
					int readLength = 0;
					while (chunkSize > readLength)
					{
						// Each call reads at most what is left of this chunk, up to 8 KiB, so the
						// CRLF that follows the data is left for readLine.
						int tempLength = this.input.read(temp, 0, Math.min(temp.length, chunkSize - readLength));
						if (tempLength < 0)
						{
							throw new IOException("unexpected end of stream in chunk");
						}
						readLength = readLength + tempLength;

						buffer.write(temp, 0, tempLength);
					}
					// チャンクの最後
					readLine();
				}
				else
				{
					// 本文終了
					break;
				}
			}
		}
		// クローズ
		this.input.close();

		// レスポンスボディ
		byte[] respBody = buffer.toByteArray();

		return respBody;
	}

	/**
	 * 長さを指定して本文を読み取る。
	 *
	 * @param size データ長さ
	 * @return バッファ
	 * @throws IOException 入出力のエラーが発生した場合
	 */
	public byte[] readFixedBody(final int size) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] temp = new byte[8 * 1024];
		while (true)
		{
			int readLength = this.input.read(temp);

			if (0 <= readLength)
			{
				buffer.write(temp, 0, readLength);

				// Reading stops when the collected byte count equals size, or at end of stream,
				// which returns whatever has arrived.
				if (size == buffer.size())
				{
					break;
				}
			}
			else
			{
				break;
			}
		}

		return buffer.toByteArray();
	}

	/**
	 * ヘッダー行を読み取る。
	 *
	 * @return ヘッダーマップ
	 * @throws IOException 入出力のエラーが発生した場合
	 */
	public LinkedHashMap<String, String> readHeaders() throws IOException
	{
		LinkedHashMap<String, String> headersResult = new LinkedHashMap<String, String>();
		while (true)
		{
			String header = readLine();
			if (header.length() == 0)
			{
				break;
			}
			// ヘッダー文字列からヘッダー名と値を抽出
			Matcher matcher = headerPattern.matcher(header);
			// Lines without a colon are skipped. The lazy name group splits at the first colon,
			// and leading spaces or tabs are dropped from the value, so "Content-Length: 42" is
			// stored as content-length with the value 42. A repeated name keeps only its last
			// value.
			if (matcher.find())
			{
				// ヘッダー名を小文字に変換して設定
				headersResult.put(matcher.group(1).toLowerCase(), matcher.group(2));
			}
		}
		return headersResult;
	}
}
