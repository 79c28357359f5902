/*
 * Serves two separate SQLite databases, chosen by which constructor builds the helper. The
 * four-argument constructor takes the caller's name and version and sets type 0, which holds
 * widget settings, accounts, monthly data and extended widget tables. The one-argument constructor
 * fixes the name and version 2 and sets type 1, which holds agreement documents plus the tables
 * ConsentStore.createTables adds. SQLiteOpenHelper calls onCreate or onUpgrade when the database
 * is opened, and both branch on type. In onCreate, type 1 stores the handle in the static
 * NfcPositionClient.database and seeds two eula rows; in onUpgrade, both types finish by starting
 * a MigrationThread with the type and the same handle.
 */
package app.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.consent.ConsentStore;
import app.config.NfcPositionClient;
import kotlin.jvm.internal.Intrinsics;

/**
 * Widget設定／規約DB用Helper
 */
public final class AccountDbOpenHelper extends SQLiteOpenHelper {

	/** DB名 */
	private static final String DB_NAME     = "downloader.db";
	/** バージョン番号 */
	private static final int    DATABASE_VERSION  = 2;

	/** 0: Widget・アカウントDB、それ以外: 規約DB */
	public final int type;

	/**
	 * コンストラクタ（Widget・アカウントDB）
	 */
	public AccountDbOpenHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version) {
		// The caller picks both name and version. The onUpgrade thresholds for type 0 (4 through
		// 16) are compared against this version, so it must rise for a schema step to run.
		super(context, name, factory, version);
		// Type 0 sends onCreate and onUpgrade to the widget and account branch.
		type = 0;
	}


	/**
	 * コンストラクタ（規約DB）
	 */
	public AccountDbOpenHelper(Context context) {
		// Name and version are fixed. With DATABASE_VERSION at 2, the type-1 upgrade step runs
		// only when the stored version is 1 (oldVersion <= 1 and newVersion >= 2).
		super(context, DB_NAME, null, DATABASE_VERSION);
		type = 1;
	}

	/**
	 * テーブル生成
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any type other than 0 takes the default branch. The constructors only ever set 0 or 1.
		switch (type) {
			case 0:
				// The widgets columns match the CREATE that onUpgrade runs for stored versions up
				// to 3. A fresh install and that upgrade path therefore end with the same table.
				db.execSQL( "CREATE TABLE widgets ( id INTEGER PRIMARY KEY AUTOINCREMENT,widget_id INTEGER DEFAULT 0,account_id INTEGER DEFAULT 0,label INTEGER DEFAULT 0,data1 INTEGER DEFAULT 0,data2 INTEGER DEFAULT 0,color INTEGER DEFAULT 0,size INTEGER DEFAULT 0,transparent INTEGER DEFAULT 0,data_color INTEGER DEFAULT 0,label_color INTEGER DEFAULT 0,account_failure INTEGER DEFAULT 0,update_time_display INTEGER DEFAULT 0,nickname_display INTEGER DEFAULT 0,setting_screen_hide INTEGER DEFAULT 0)" );
				// These are the full accounts columns that the upgrade ladder reaches by adding
				// columns. isTwoStepAuthCookie defaults to 1, as in the ALTER statements. hash is
				// NOT NULL, so every insert must supply it.
				db.execSQL( "CREATE TABLE accounts ( id INTEGER PRIMARY KEY AUTOINCREMENT,d_id BLOB,password BLOB,nickname BLOB,isMain INTEGER DEFAULT 0,isAutoUpdate INTEGER DEFAULT 0,hash TEXT NOT NULL,updated_at DATE,msn BLOB,isLinkedIdManager INTEGER DEFAULT 0,name BLOB,postCode BLOB,isTwoStepAuthCookie INTEGER DEFAULT 1,isFidoAuth INTEGER DEFAULT 0,dPtClubNo BLOB,emailAddress BLOB,birthDt BLOB,isLoginOmt INTEGER DEFAULT 0,sort INTEGER DEFAULT 0,twoAuth INTEGER DEFAULT 0,isSkipAutoUpdate INTEGER DEFAULT 0,forceReAuthenticationVersion INTEGER DEFAULT 0,forceReAuthenticationFlag INTEGER DEFAULT 0)" );
				// account_id is a plain integer with no foreign key. Deleting an account does not
				// remove its rows here through the schema.
				db.execSQL( "CREATE TABLE month_data ( id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER, account_id INTEGER, total BLOB, call_charge BLOB, packet_charge BLOB, packet BLOB )" );
				// Same columns as the ExtWidgets table that onUpgrade creates when the stored
				// version is 5 or lower.
				db.execSQL( "CREATE TABLE ExtWidgets ( id INTEGER PRIMARY KEY AUTOINCREMENT,widget_id INTEGER DEFAULT 0,color INTEGER DEFAULT 0,size INTEGER DEFAULT 0,transparent INTEGER DEFAULT 0,state INTEGER DEFAULT 0)" );
				// Same columns as the ExtWidgetAccounts table that onUpgrade creates when the
				// stored version is 5 or lower.
				db.execSQL( "CREATE TABLE ExtWidgetAccounts ( id INTEGER PRIMARY KEY AUTOINCREMENT,widget_id INTEGER DEFAULT 0,account_id INTEGER DEFAULT 0,account_sort INTEGER DEFAULT 0,account_flag INTEGER DEFAULT 0,display_data TEXT DEFAULT NULL,account_failure INTEGER DEFAULT 0)" );
				// The return keeps control from falling into the agreement-table branch.
				return;
			default:
				{
					// _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so on this new empty table
					// the two inserts below get rowids 1 and 2.
					db.execSQL( "CREATE TABLE eula ( _id INTEGER PRIMARY KEY,name TEXT,body TEXT,url TEXT)" );
					// The static field receives this handle before the inserts, and the inserts go
					// through the field. At this point it is the same object as db. Code that
					// reads NfcPositionClient.database later gets this handle.
					NfcPositionClient.database = db;
					// First agreement row. body is an empty string, not NULL, so readers see ""
					// and not a null column.
					ContentValues values = new ContentValues();
					values.put("name", "Sample\u30a2\u30d7\u30ea\u3054\u5229\u7528\u898f\u7d04");
					values.put("body", "");
					values.put("url", "https://www.carrier.example/app/rules/index.html");
					// SQLiteDatabase.insert returns -1 on failure instead of throwing, and that
					// result is not checked here.
					NfcPositionClient.database.insert("eula", null, values);
					// Second row, built in a separate ContentValues with the same three keys.
					ContentValues privacyValues = new ContentValues();
					privacyValues.put("name",
							"\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30d7\u30e9\u30a4\u30d0\u30b7\u30fc\u30dd\u30ea\u30b7\u30fc");
					privacyValues.put("body", "");
					privacyValues.put("url", "https://www.carrier.example/app/rules/simple_app.html");
					// Goes through the same static handle as the first insert.
					NfcPositionClient.database.insert("eula", null, privacyValues);
					// Consent tables are created on the same handle after the eula rows. The
					// version-1 upgrade step calls the same method, so older databases get the
					// same tables.
					ConsentStore.createTables(db);
					return;
				}
		}
	}

	/**
	 * DBバージョンアップ処理
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For type 0, the widgets and accounts sections are separate if/else-if ladders. In each
		// ladder only the first matching step runs, and that step adds every column the later
		// steps would add. One upgrade can therefore run one widgets step, one accounts step and
		// the ExtWidget blocks.
		switch (type) {
			case 0:
				// widget表格バージョン毎
				if ( oldVersion <= 3 && newVersion >= 4 ) {
					// Stored versions up to 3 get widgets built with the full column set in one
					// CREATE. Example: old 2 to new 16 takes this step and skips the widget ALTER
					// steps below.
					db.execSQL( "CREATE TABLE widgets ( id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "widget_id INTEGER DEFAULT 0,"
							+ "account_id INTEGER DEFAULT 0,"
							+ "label INTEGER DEFAULT 0,"
							+ "data1 INTEGER DEFAULT 0,"
							+ "data2 INTEGER DEFAULT 0,"
							+ "color INTEGER DEFAULT 0,"
							+ "size INTEGER DEFAULT 0,"
							+ "transparent INTEGER DEFAULT 0,"
							+ "data_color INTEGER DEFAULT 0,"
							+ "label_color INTEGER DEFAULT 0,"
							+ "account_failure INTEGER DEFAULT 0,"
							+ "update_time_display INTEGER DEFAULT 0,"
							+ "nickname_display INTEGER DEFAULT 0,"
							+ "setting_screen_hide INTEGER DEFAULT 0"
							+ ")");
				} else  if ( oldVersion <= 4 && newVersion >= 5 ) {
					// Runs for stored version 4. The transaction makes the ALTERs and UPDATEs
					// commit together; if a statement throws, the changes roll back.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE widgets ADD data_color INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE widgets ADD label_color INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE widgets ADD account_failure INTEGER DEFAULT 0" );
						// Each existing row copies its current color into label_color, keeping its
						// previous label colour. Every row gets data_color 11.
						db.execSQL( "UPDATE widgets SET label_color = color" );
						db.execSQL( "UPDATE widgets SET data_color = 11" );
						// Writes 0 explicitly, the same value as the column default.
						db.execSQL( "UPDATE widgets SET account_failure = 0" );
						db.execSQL( "ALTER TABLE widgets ADD update_time_display INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE widgets ADD nickname_display INTEGER DEFAULT 0" );
						// Existing rows get 1 for both display flags even though the column
						// default is 0. Widgets from before the upgrade show these items, while
						// later inserts that omit the columns get 0.
						db.execSQL( "UPDATE widgets SET update_time_display = 1" );
						db.execSQL( "UPDATE widgets SET nickname_display = 1" );
						db.execSQL( "ALTER TABLE widgets ADD setting_screen_hide INTEGER DEFAULT 0" );
						db.execSQL( "UPDATE widgets SET setting_screen_hide = 0" );

						// Without this mark, endTransaction rolls back every statement above.
						db.setTransactionSuccessful();
					}
					finally {
						// endTransaction commits or rolls back in the finally block, so the
						// transaction is always closed even when a statement throws.
						db.endTransaction();
					}
				} else if ( oldVersion <= 6 && newVersion >= 7 ) {
					// Matches stored versions 5 and 6, since the step for 4 or lower has already
					// claimed 4. Example: old 5 to new 16 adds account_failure plus the display
					// and hide columns, but not data_color or label_color.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE widgets ADD account_failure INTEGER DEFAULT 0" );
						db.execSQL( "UPDATE widgets SET account_failure = 0" );
						db.execSQL( "ALTER TABLE widgets ADD update_time_display INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE widgets ADD nickname_display INTEGER DEFAULT 0" );
						db.execSQL( "UPDATE widgets SET update_time_display = 1" );
						db.execSQL( "UPDATE widgets SET nickname_display = 1" );
						db.execSQL( "ALTER TABLE widgets ADD setting_screen_hide INTEGER DEFAULT 0" );
						db.execSQL( "UPDATE widgets SET setting_screen_hide = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 8 && newVersion >= 9 ) {
					// Matches stored versions 7 and 8. It adds only the two display flags, set to
					// 1, and setting_screen_hide, set to 0.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE widgets ADD update_time_display INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE widgets ADD nickname_display INTEGER DEFAULT 0" );
						db.execSQL( "UPDATE widgets SET update_time_display = 1" );
						db.execSQL( "UPDATE widgets SET nickname_display = 1" );
						db.execSQL( "ALTER TABLE widgets ADD setting_screen_hide INTEGER DEFAULT 0" );
						db.execSQL( "UPDATE widgets SET setting_screen_hide = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				}

				// Throws if db is null, naming "upgradeDB" in the message. It runs after the
				// widgets section, which has already used db.
				Intrinsics.checkNotNullParameter(db, "upgradeDB");

				// accounts表格バージョン毎
				if ( oldVersion <= 6 && newVersion >= 7 ) {
					// First accounts step, for stored versions up to 6, and the only one that adds
					// msn. Example: old 6 to new 16 adds 15 columns here, and the later accounts
					// steps are skipped.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD msn BLOB" );

						db.execSQL( "ALTER TABLE accounts ADD isLinkedIdManager INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD name BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isTwoStepAuthCookie INTEGER DEFAULT 1" );
						db.execSQL( "ALTER TABLE accounts ADD postCode BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isFidoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD dPtClubNo BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET msn = NULL" );

						db.execSQL( "UPDATE accounts SET isLinkedIdManager = 0" );
						db.execSQL( "UPDATE accounts SET name = NULL" );
						// Existing rows get 1, the same as the column default, so old and new
						// accounts start with the same isTwoStepAuthCookie value.
						db.execSQL( "UPDATE accounts SET isTwoStepAuthCookie = 1" );
						db.execSQL( "UPDATE accounts SET postCode = NULL" );
						db.execSQL( "UPDATE accounts SET isFidoAuth = 0" );
						db.execSQL( "UPDATE accounts SET dPtClubNo = NULL" );
						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						// sort takes each row's id, so existing accounts keep their id order. For
						// example, ids 1 and 3 get sort 1 and 3, while new rows default to 0.
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 7 && newVersion >= 8 ) {
					// Stored version 7: the same column set without msn, starting at
					// isLinkedIdManager.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD isLinkedIdManager INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD name BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isTwoStepAuthCookie INTEGER DEFAULT 1" );
						db.execSQL( "ALTER TABLE accounts ADD postCode BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isFidoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD dPtClubNo BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET isLinkedIdManager = 0" );
						db.execSQL( "UPDATE accounts SET name = NULL" );
						db.execSQL( "UPDATE accounts SET isTwoStepAuthCookie = 1" );
						db.execSQL( "UPDATE accounts SET postCode = NULL" );
						db.execSQL( "UPDATE accounts SET isFidoAuth = 0" );
						db.execSQL( "UPDATE accounts SET dPtClubNo = NULL" );
						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 9 && newVersion >= 10 ) {
					// Stored versions 8 and 9 start at name. Example: old 9 to new 16 skips the
					// two steps above and adds 13 columns here.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD name BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isTwoStepAuthCookie INTEGER DEFAULT 1" );
						db.execSQL( "ALTER TABLE accounts ADD postCode BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isFidoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD dPtClubNo BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET name = NULL" );
						db.execSQL( "UPDATE accounts SET isTwoStepAuthCookie = 1" );
						db.execSQL( "UPDATE accounts SET postCode = NULL" );
						db.execSQL( "UPDATE accounts SET isFidoAuth = 0" );
						db.execSQL( "UPDATE accounts SET dPtClubNo = NULL" );
						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						// The same id-based sort fill as the earlier steps.
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 10 && newVersion >= 11 ) {
					// Stored version 10 starts at isTwoStepAuthCookie. Each step's UPDATE list
					// mirrors its ALTER list, so every added column gets an explicit value.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD isTwoStepAuthCookie INTEGER DEFAULT 1" );
						db.execSQL( "ALTER TABLE accounts ADD postCode BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isFidoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD dPtClubNo BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET isTwoStepAuthCookie = 1" );
						db.execSQL( "UPDATE accounts SET postCode = NULL" );
						db.execSQL( "UPDATE accounts SET isFidoAuth = 0" );
						db.execSQL( "UPDATE accounts SET dPtClubNo = NULL" );
						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 11 && newVersion >= 12 ) {
					// Stored version 11 starts at postCode.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD postCode BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isFidoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD dPtClubNo BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET postCode = NULL" );
						db.execSQL( "UPDATE accounts SET isFidoAuth = 0" );
						db.execSQL( "UPDATE accounts SET dPtClubNo = NULL" );
						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 12 && newVersion >= 13 ) {
					// Stored version 12 starts at dPtClubNo.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD dPtClubNo BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET dPtClubNo = NULL" );
						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 13 && newVersion >= 14 ) {
					// Stored version 13 starts at emailAddress, and still includes isLoginOmt and
					// sort.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD emailAddress BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD birthDt BLOB" );
						db.execSQL( "ALTER TABLE accounts ADD isLoginOmt INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD sort INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET emailAddress = NULL" );
						db.execSQL( "UPDATE accounts SET birthDt = NULL" );
						db.execSQL( "UPDATE accounts SET isLoginOmt = 0" );
						db.execSQL( "UPDATE accounts SET sort = id" );
						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 14 && newVersion >= 15 ) {
					// Stored version 14 adds only twoAuth, isSkipAutoUpdate and the two
					// forceReAuthentication columns. It does not touch isLoginOmt or sort.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD twoAuth INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD isSkipAutoUpdate INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET twoAuth = 0" );
						db.execSQL( "UPDATE accounts SET isSkipAutoUpdate = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				} else if ( oldVersion <= 15 && newVersion >= 16 ) {
					// Stored version 15 adds only the two forceReAuthentication columns, both set
					// to 0.
					db.beginTransaction();
					try {
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationVersion INTEGER DEFAULT 0" );
						db.execSQL( "ALTER TABLE accounts ADD forceReAuthenticationFlag INTEGER DEFAULT 0" );

						db.execSQL( "UPDATE accounts SET forceReAuthenticationVersion = 0" );
						db.execSQL( "UPDATE accounts SET forceReAuthenticationFlag = 0" );

						db.setTransactionSuccessful();
					}
					finally {
						db.endTransaction();
					}
				}

				// Independent of both ladders, so it can run in the same upgrade as a widgets step
				// and an accounts step. It runs outside any transaction begun in this method.
				if ( oldVersion <= 5 && newVersion >= 6 ) {
					db.execSQL( "CREATE TABLE ExtWidgetAccounts ( id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "widget_id INTEGER DEFAULT 0," + "account_id INTEGER DEFAULT 0," + "account_sort INTEGER DEFAULT 0,"
							+ "account_flag INTEGER DEFAULT 0," + "display_data TEXT DEFAULT NULL," + "account_failure INTEGER DEFAULT 0" + ")" );
				}

				// Same condition as the block above, checked again. Together the two blocks create
				// both extended widget tables for stored versions 5 or lower.
				if ( oldVersion <= 5 && newVersion >= 6 ) {
					db.execSQL( "CREATE TABLE ExtWidgets ( id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "widget_id INTEGER DEFAULT 0," + "color INTEGER DEFAULT 0," + "size INTEGER DEFAULT 0,"
							+ "transparent INTEGER DEFAULT 0," + "state INTEGER DEFAULT 0)" );
				}

				// Starts only after every schema step above has run, so the thread sees the
				// upgraded tables. It runs on a separate thread, so onUpgrade returns without
				// waiting for it, and both share this handle.
				new MigrationThread(0, db).start();
				return;
			default:
				// With the version fixed at 2, a stored version of 1 is the only case that reaches
				// this step.
				if ( oldVersion <= 1 && newVersion >= 2 ) {
					ConsentStore.createTables(db);
				}

				// Started after the consent tables exist, with type 1 and the same handle that is
				// passed back to the caller.
				new MigrationThread(1, db).start();
				return;
		}
	}
}
