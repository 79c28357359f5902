/*
 * Adapts a non-blocking SocketChannel to an InputStream by waiting on a Selector for at most
 * OcspUtil.readTimeout on each attempt. Bytes land in a 4096-byte array, where position marks the
 * next unread byte and limit marks the end of valid data. Each read method serves buffered bytes
 * first and calls fill only when none remain. Once the channel has reported end of stream, the
 * read methods return -1.
 */
package ocsp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

/**
 * ソケット入力ストリーム
 *
 */
public final class SocketInputStream extends InputStream
{
	public final SocketChannel channel;
	public final Selector selector;

	// データのリードに使用
	public final byte[] buffer = new byte[4096];

	// バッファ内の有効データの終わり
	public int limit = 0;

	// バイト要素の位置を保持
	public int position = 0;

	// 終了フラグ
	public boolean isEndOfStream = false;

	/**
	 * コンストラクタ
	 *
	 * @param channel SocketChannel
	 */
	public SocketInputStream(final SocketChannel channel) throws IOException
	{
		this.channel = channel;

		Selector opened = null;
		try
		{
			opened = Selector.open();
			// Registering a blocking channel throws an unchecked exception, so both catch branches
			// close the new selector before rethrowing.
			channel.register(opened, SelectionKey.OP_READ);
		}
		catch (IOException e)
		{
			if (opened != null)
			{
				opened.close();
			}
			throw new IOException("Failed to create InputStream.");
		}
		catch (RuntimeException e)
		{
			if (opened != null)
			{
				opened.close();
			}
			throw e;
		}
		this.selector = opened;
	}

	@Override
	public int read() throws IOException
	{
		if (0 < remaining())
		{
			byte b = this.buffer[this.position];
			this.position++;
			// Masking maps a byte such as 0xFF to 255 instead of -1, which is reserved for end of
			// stream.
			return b & 0xFF;
		}

		fill();

		if (remaining() == 0)
		{
			// When nothing is buffered and the stream is still open, 0 is returned instead of -1.
			return isEndOfStream ? -1 : 0;
		}

		byte b = this.buffer[this.position];
		this.position++;
		return b & 0xFF;
	}

	@Override
	public int read(final byte[] bytes) throws IOException
	{
		int result = 0;

		if (0 < remaining())
		{
			final int length = Math.min(remaining(), bytes.length);
			System.arraycopy(buffer, this.position, bytes, 0, length);

			// 位置の移動
			this.position += length;
			result = length;
			return result;
		}

		fill();

		if (remaining() == 0)
		{
			result = isEndOfStream ? -1 : 0;
			return result;
		}

		final int length = Math.min(remaining(), bytes.length);
		System.arraycopy(buffer, this.position, bytes, 0, length);

		// 位置の移動
		this.position += length;
		result = length;
		return result;
	}

	@Override
	public int read(final byte[] bytes, final int offset, final int length) throws IOException
	{
		int result = 0;

		if (0 < remaining())
		{
			final int length_ = Math.min(remaining(), length);
			System.arraycopy(buffer, this.position, bytes, offset, length_);

			// 位置の移動
			this.position += length_;
			result = length_;
			return result;
		}

		fill();

		if (remaining() == 0)
		{
			result = isEndOfStream ? -1 : 0;
			return result;
		}

		final int length_ = Math.min(remaining(), length);
		System.arraycopy(buffer, this.position, bytes, offset, length_);

		// 位置の移動
		this.position += length_;
		result = length_;
		return result;
	}

	/**
	 * バッファに残っている未読データの長さを返す。
	 *
	 * @return 未読データ長
	 */
	public int remaining()
	{
		int remain = limit - this.position;

		if (remain <= 0)
		{
			remain = 0;
		}

		return remain;
	}

	/**
	 * ストリームからデータを読み取りバッファに溜める。
	 *
	 * @throws IOException 入出力のエラーが発生した場合
	 */
	public void fill() throws IOException
	{
		// ストリームの終わりに到達した場合は何もしない
		if (this.isEndOfStream)
		{
			return;
		}

		// 位置情報のリセット
		if (this.position == buffer.length)
		{
			// Only a buffer consumed to its very end is rewound. Otherwise new bytes are appended
			// after limit: with position and limit both at 100, there are 3996 bytes of room.
			this.position = 0;
			this.limit = 0;
		}

		ByteBuffer buffer = ByteBuffer.allocate(this.buffer.length - this.limit);

		// 読み取り要求
		int readSize;
		while (true)
		{
			if (this.isEndOfStream)
			{
				return;
			}

			// 選択
			this.selector.select(OcspUtil.readTimeout);

			final Iterator<SelectionKey> iterator = this.selector.selectedKeys()
					.iterator();

			// An empty selected set after select means the timeout passed with no readable data.
			if (!iterator.hasNext())
			{
				// 時間切れ
				throw new IOException("read() failed. Because, timeout.");
			}

			if (Thread.interrupted())
			{
				// 割り込みが発生
				throw new IOException("read() failed. Because, interrupted.");
			}

			// 読み取り可能なデータの存在をチェック
			final SelectionKey selectionKey = iterator.next();
			// The key is removed so that the next select reports it again only when it becomes
			// readable anew.
			iterator.remove();

			if (!selectionKey.isReadable())
			{
				continue;
			}

			// 読み取り
			((Buffer)buffer).clear();
			// A read of 0 bytes loops back to select again. A read of -1 sets the end flag, which
			// ends the loop at its top without touching the buffer.
			readSize = this.channel.read(buffer);

			// 読み取り成功
			if (0 < readSize)
			{
				break;
			}

			// ストリームの終わり
			if (-1 == readSize)
			{
				isEndOfStream = true;
			}
		}

		byte[] fillResult = buffer.array();

		//　読み込んだデータをバッファに保存
		System.arraycopy(fillResult, 0, this.buffer, this.limit, readSize);

		// 位置情報の更新(バッファ長の移動)
		this.limit = this.limit + readSize;
	}

	@Override
	public void close() throws IOException
	{
		// Only the selector is released here; this stream does not close the channel.
		super.close();

		if (this.selector != null)
		{
			this.selector.close();
		}
	}
}
