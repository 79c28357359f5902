package ocsp;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 名前フィルタ
 */
public final class NameFilter implements FilenameFilter
{
	// 比較方法
	public final int mode;

	// 比較内容
	public final String operand;

	/**
	 * コンストラクタ
	 *
	 * @param operand 比較内容
	 * @param mode    比較方法
	 */
	public NameFilter(String operand, int mode)
	{
		this.mode = mode;
		this.operand = operand;
	}

	@Override
	public boolean accept(File file, String name)
	{
		switch (this.mode)
		{
		// 前方一致
		case 0:
			return name.startsWith(this.operand);

		// 正規表現
		default:
			return name.matches(this.operand);
		}
	}
}
