/*
 * Parses a cache file name of the form host_slot_start_end.ocsp into a slot number and a validity
 * window, and keeps the File so it can be deleted later.
 */
package ocsp;

import java.io.File;

/**
 * キャッシュファイル
 */
public final class CacheFile
{
	/// キャッシュファイルのスロット番号
	public final int slot;

	/// キャッシュしているOCSPレスポンスの有効範囲の開始日時
	public final long startTime;

	/// キャッシュしているOCSPレスポンスの有効範囲の終了日時
	public final long endTime;

	// ファイル
	public final File file;

	// ファイル名からスロット番号、開始日時と終了日時を設定する
	public CacheFile(File file) throws NumberFormatException
	{
		// Splitting on dots and underscores and counting from the end lets the host contain either
		// one: a.b_3_100_200.ocsp gives slot 3, start 100, end 200.
		String[] strList = file.getName().split("[\\._]");

		/**
		 * 対象ホスト名_スロット番号_有効開始日時_有効終了日時.ocsp
		 */
		this.slot = Integer.parseInt(strList[strList.length - 4]);
		this.startTime = Long.parseLong(strList[strList.length - 3]);
		this.endTime = Long.parseLong(strList[strList.length - 2]);
		this.file = file;
	}
}
