package ocsp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

/**
 * ByteArrayOutputStreamのbufにアクセスするクラス。
 */
public final class BufferAccessStream extends ByteArrayOutputStream
{
	/**
	 * コンストラクタ
	 */
	public BufferAccessStream()
	{
		super();
	}

	/**
	 * コンストラクタ
	 *
	 * @param size 大きさ
	 */
	public BufferAccessStream(final int size)
	{
		super(size);
	}

	/**
	 * ByteArrayOutputStreamのbufを取得する。
	 *
	 * @return ByteArrayOutputStreamのbuf
	 */
	public byte[] getBuffer()
	{
		final byte[] result = this.buf;
		Intrinsics.checkNotNullParameter(result, "buf");
		return result;
	}

	/**
	 * 文字列を書き込む。
	 *
	 * @param buffer 書き込み文字列
	 * @exception IOException 入出力例外
	 */
	public void writeString(final String buffer) throws IOException
	{
		final byte[] copy = buffer.getBytes();
		write(copy);
	}
}
