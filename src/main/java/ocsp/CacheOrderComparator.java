/*
 * Orders cache entries newest first. Mode 0 compares CacheFile objects by end time, and any other
 * mode compares File objects by last-modified time; a null on either side counts as equal.
 */
package ocsp;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;

/**
 * キャッシュの順序を比較する
 */
public final class CacheOrderComparator implements Comparator, Serializable
{
	// 比較方法
	public final int mode;

	/**
	 * コンストラクタ
	 *
	 * @param mode コンパレータの種類
	 */
	public CacheOrderComparator(int mode)
	{
		this.mode = mode;
	}

	/**
	 * Subtracting a from b gives descending order, and signum reduces the long difference to -1, 0
	 * or 1 before the int cast.
	 */
	@Override
	public int compare(Object a, Object b)
	{
		switch (this.mode)
		{
		// CacheFileの場合
		case 0:
			CacheFile fileA = (CacheFile)a;
			CacheFile fileB = (CacheFile)b;

			// 引数チェック
			if (fileA == null || fileB == null)
			{
				return 0;
			}

			// 有効期間が新しい方を優先する(すなわち、有効終了日時の新しい方)
			return (int)Math.signum(fileB.endTime - fileA.endTime);

		// Fileの場合
		default:
			File fileE = (File)a;
			File fileF = (File)b;

			// 引数チェック
			if (fileE == null || fileF == null)
			{
				return 0;
			}

			// 最終更新日時が新しい方を優先する
			return (int)Math.signum(fileF.lastModified() - fileE.lastModified());
		}
	}
}
