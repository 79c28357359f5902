/*
 * Keeps a directory of empty marker files whose names alone record, for each host, the slot number
 * and validity window of a cached OCSP response. store replaces a host's files with one new file
 * and then trims the directory, holding the shared lock throughout. findLatest parses a host's
 * files back into CacheFile objects and deletes all but the newest one. cacheDir must be set
 * before any method is called.
 */
package ocsp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * OCSP Responseのキャッシュ機構
 */
public abstract class OcspCache
{
	// cacheDir以下のファイルにアクセスする際のメインロック
	public static final Object lock = new Object();

	// OCSPレスポンスのキャッシュ保存ディレクトリ
	public static File cacheDir;

	// .ocspファイルのフィルター
	public static final OcspFileFilter ocspFilter = new OcspFileFilter();

	/**
	 * OCSPキャッシュを保存する。
	 *
	 * 1. 現在日時が有効期間外、または有効終了日時がnullの場合は何もしない。<br>
	 * 2. cacheDirから host_ で始まるファイルをすべて削除。<br>
	 * 3. 新しいキャッシュファイルを作成する。<br>
	 *    保存形式<br>
	 *        - ファイル名は「対象ホスト名_スロット番号_有効開始日時_一時有効期限.ocsp」<br>
	 *        - 一時有効期限は1週間後 or 有効終了日時の早い方<br>
	 * 4. キャッシュファイル数が100を超えたら最終更新日時の新しい50個を残して削除する。<br>
	 *
	 * @param host    対象ホスト名
	 * @param slot　スロット番号
	 * @param from　有効開始日時
	 * @param to　有効終了日時
	 */
	public static void store(String host, int slot, Date from, Date to)
	{
		// パラメータチェック
		if (host == null)
		{
			return;
		}

		// Nothing is stored when the window has not started yet, has already ended, or has no end
		// date.
		long currentTime = System.currentTimeMillis();

		// 日付チェック
		if ((currentTime < from.getTime())
				|| (!(to == null) && (to.getTime() < currentTime)))
		{
			return;
		}

		// チェック用の有効期間（稼働保証期間）が指定されていなかったら何もしない
		if (to == null)
		{
			return;
		}

		// 一時有効期限を設定する
		long tmpEndTime = currentTime + (7 * 24 * 60 * 60 * 1000);

		// The end time in the name is the earlier of one week from now (604800000 ms, which fits
		// in an int) and the real end. If to is two days away, to itself is used.
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(host)
				.append("_")
				.append(slot)
				.append("_")
				.append(from.getTime())
				.append("_");

		// 一時有効期限を追加する
		if (tmpEndTime < to.getTime())
		{
			stringBuilder.append(tmpEndTime);
		}
		else
		{
			stringBuilder.append(to.getTime());
		}

		// 拡張子を追加する
		stringBuilder.append(".ocsp");

		synchronized (lock)
		{
			// キャッシュフォルダ直下にある全ファイル取得
			final NameFilter nameFilter = new NameFilter(host + "_", 0);
			// Every earlier file for this host is deleted first, so store leaves a single marker
			// for the host.
			File[] historyFiles = cacheDir.listFiles(nameFilter);
			if (historyFiles != null)
			{
				// 引数にあるホスト名のキャッシュを全て消す
				for (File historyFile : historyFiles)
				{
					// ファイル名を表示
					historyFile.getName();
					historyFile.delete();
				}
			}

			// キャッシュファイルを作って保存する
			try
			{
				// Only the file name carries data; the created file is empty, and a failure to
				// create it is swallowed.
				new File(cacheDir.getPath() + "/"
						+ stringBuilder.toString()).createNewFile();
			}
			catch (IOException e)
			{
				e.getMessage();
			}
			catch (NullPointerException e)
			{
				e.getMessage();
			}

			// ocspファイルの数に合わせて古いキャッシュファイルを削除
			trim();
		}
	}

	/**
	 * 対象ホストの最新のOCSPレスポンスキャッシュを取り出す。
	 * 1. cacheDirから host_ で始まるファイルをすべて取得。<br>
	 * 2. 有効期限の新しい順に最新のファイルを取り出す。<br>
	 *      一致するファイルが複数ある場合、1つ残して削除。<br>
	 *  .  ＊一致するファイルがない場合、nullを返す。<br>
	 * 3. 最新ファイルを返す。<br>
	 *
	 * @param host 対象ホスト名
	 * @return 有効期限の新しい最新のOCSPレスポンスキャッシュ
	 */
	public static CacheFile findLatest(String host)
	{
		// キャッシュフォルダ直下にある全ファイル取得
		final NameFilter nameFilter = new NameFilter(host + "_", 0);
		// A null listing, which occurs when cacheDir is not a readable directory, is reported as
		// no cache.
		File[] historyFiles = cacheDir.listFiles(nameFilter);
		if (historyFiles == null)
		{
			return null;
		}
		List<CacheFile> cacheFileList = new ArrayList<CacheFile>();

		for (File historyFile : historyFiles)
		{
			try
			{
				// A name whose slot or dates are not numbers throws here, and that file is deleted
				// instead of being returned.
				CacheFile cacheFile = new CacheFile(historyFile);
				cacheFileList.add(cacheFile);
			}
			catch (NumberFormatException e)
			{
				// ファイル名から数値を解析できなかった場合

				// .ocspのファイル名を表示
				historyFile.getName();

				// 存在するはずのないファイルなので消す
				historyFile.delete();
			}
		}

		switch (cacheFileList.size())
		{
		// ヒットするファイルがない
		case 0:
			return null;

		// 1件だけある
		case 1:
			return cacheFileList.get(0);

		// 2件以上あった場合、終了日付の新しい順に不要な古いキャッシュファイルを削除
		default:
			// Sorting by end time, latest first, puts the entry that stays valid longest at index
			// 0. Every later entry is deleted, so the next call finds a single file.
			Collections.sort(cacheFileList,
					new CacheOrderComparator(0));

			// 一番新しい日付のファイルだけ残す
			for (int i = 1; i < cacheFileList.size(); i++)
			{
				// .ocspのファイル名を表示
				cacheFileList.get(i).file.getName();
				cacheFileList.get(i).file.delete();
			}

			return cacheFileList.get(0);
		}
	}

	/**
	 * ocspファイルの数が100を超えたら、最終更新の新しい50個を残してキャッシュを削除
	 */
	public static void trim()
	{
		//キャッシュディレクトリ直下のocspファイルを全て取得
		File[] files = cacheDir.listFiles(ocspFilter);

		if (files == null)
		{
			return;
		}

		//ocspファイルの数が100個を超えたら最終更新の新しい50個を残して削除
		if (files.length > 100)
		{
			// Sorting the list view also reorders the array, and the entries from index 50 on are
			// the older files: with 120 files, 70 are deleted.
			List<File> fileList = Arrays.asList(files);
			//最終更新の新しい順にソート
			Collections.sort(fileList,
					new CacheOrderComparator(1));
			for (int i = 50; i < fileList.size(); i++)
			{
				// .ocspのファイル名を表示
				fileList.get(i).getName();
				fileList.get(i).delete();
			}
		}
	}
}
