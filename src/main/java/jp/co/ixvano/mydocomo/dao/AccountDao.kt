/*
 * Maps rows of the SQLite "accounts" table to AccountStorage objects and back. Reads build each
 * AccountStorage from a row, decrypting the text columns through the application's dbHelper.
 * Writes first read the stored row and then update only the columns whose values differ. Every
 * method finds a column through its index in the shared columns array. encryptAccountFields
 * decrypts each encrypted text column with the current key and writes it back encrypted with a new
 * key.
 */
package jp.co.ixvano.mydocomo.dao

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import javax.crypto.spec.SecretKeySpec
import jp.co.ixvano.mydocomo.MyDocomoApplication
import jp.co.ixvano.mydocomo.model.AccountStorage

class AccountDao(context: Context, val db: SQLiteDatabase) {
    /**
     * Application object that supplies dbHelper, used for decrypt and encrypt, and keyManager,
     * used for the cookie key; all of them are dereferenced with !!.
     */
    val app: MyDocomoApplication

    init {
        // The cast throws ClassCastException at construction if the application context is not a
        // MyDocomoApplication.
        app = context.applicationContext as MyDocomoApplication
    }

    /**
     * Compares each field of account with the stored row in previousValues and returns only the
     * columns that differ, so an unchanged account gives empty ContentValues. Encrypted columns
     * are decrypted before the comparison and re-encrypted only when the plain text differs.
     */
    fun buildUpdateValues(account: AccountStorage, previousValues: ContentValues): ContentValues {
        val cv = ContentValues()

        // The cookie bytes are compared by content, not by reference. A null encryptedCookies
        // never clears the stored d_id value.
        if ((account.encryptedCookies != null) && !Arrays.equals(previousValues.getAsByteArray(columns[1]), account.encryptedCookies)) {
            cv.put(columns[1], account.encryptedCookies)
        }

        // Booleans are stored as 1 or 0. For example, isDirty true against a stored isMain of 1
        // adds nothing, while a null stored value always writes the flag.
        val primaryFlag = if (account.isDirty) 1 else 0
        val savedPrimary = previousValues.getAsInteger(columns[3])
        if (savedPrimary == null || primaryFlag != savedPrimary) {
            cv.put(columns[3], primaryFlag)
        }

        val autoUpdate = if (account.isEnabled) 1 else 0
        val savedAutoUpdate = previousValues.getAsInteger(columns[4])
        if (savedAutoUpdate == null || autoUpdate != savedAutoUpdate) {
            cv.put(columns[4], autoUpdate)
        }

        // The nickname column holds accountName. It is written only when the decrypted stored text
        // is not equal to the new value.
        val accountName = app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[5]))
        if (accountName != account.accountName) {
            cv.put(columns[5], app.dbHelper!!.encrypt(account.accountName))
        }
        if (account.dHash != previousValues.getAsString(columns[6])) {
            cv.put(columns[6], account.dHash)
        }
        // 最終更新日
        val updated = account.lastUpdated
        // A null lastUpdated leaves updated_at as it is. Otherwise the date is compared as the
        // same "yyyy-MM-dd HH:mm:ss" text that getAllAccounts parses.
        if (updated != null) {
            val iso = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)
            val isoUpdated = iso.format(updated)
            if (isoUpdated != previousValues.getAsString(columns[7])) {
                cv.put(columns[7], isoUpdated)
            }
        }
        if (app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[8])) != account.phoneNumber) {
            cv.put(columns[8], app.dbHelper!!.encrypt(account.phoneNumber))
        }
        if (app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[10])) != account.accountId) {
            cv.put(columns[10], app.dbHelper!!.encrypt(account.accountId))
        }
        if (app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[12])) != account.mailAddress) {
            cv.put(columns[12], app.dbHelper!!.encrypt(account.mailAddress))
        }
        // dポイントクラブ番号
        if (app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[14])) != account.dPtClubNo) {
            cv.put(columns[14], app.dbHelper!!.encrypt(account.dPtClubNo))
        }
        // Email
        if (app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[15])) != account.emailAddress) {
            cv.put(columns[15], app.dbHelper!!.encrypt(account.emailAddress))
        }
        // 誕生日
        if (app.dbHelper!!.decrypt(previousValues.getAsByteArray(columns[16])) != account.pinCode) {
            cv.put(columns[16], app.dbHelper!!.encrypt(account.pinCode))
        }
        // failureCount is kept in the sort column, which is the same column that updateSortOrder
        // writes.
        val failCount = account.failureCount
        val prevFealCount = previousValues.getAsInteger(columns[18])
        if (prevFealCount == null || failCount != prevFealCount) {
            cv.put(columns[18], failCount)
        }
        // retryCount maps to forceReAuthenticationVersion, and statusCode below maps to
        // forceReAuthenticationFlag.
        val version = account.retryCount
        val prevVersion = previousValues.getAsInteger(columns[21])
        if (prevVersion == null || version != prevVersion) {
            cv.put(columns[21], version)
        }

        val status = account.statusCode
        val prevStatus = previousValues.getAsInteger(columns[22])
        if (prevStatus == null || status != prevStatus) {
            cv.put(columns[22], status)
        }

        return cv
    }

    /**
     * Only accounts with a row id > 0 are deleted, one "?" each. For ids 5, 0 and 7 the
     * clause is "id IN (?,?)" with args "5" and "7".
     */
    fun deleteAccounts(accounts: ArrayList<AccountStorage>): ArrayList<AccountStorage> {
        var accountsToDelete = ArrayList<AccountStorage>()
        val whereClause = StringBuilder("id IN (")
        var isFirst = true
        for (account in accounts) {
            if (account.rowId > 0L) {
                if (!isFirst) {
                    whereClause.append(",")
                }
                whereClause.append("?")
                isFirst = false
                accountsToDelete.add(account)
            }
        }
        whereClause.append(")")

        // isFirst is still true when no account had a positive rowId. In that case no delete runs
        // and an empty list is returned.
        if (!isFirst) {
            val count = db.delete("accounts", whereClause.toString(), accountsToDelete.stream().map({ account -> account.rowId.toString() }).toArray({ size -> arrayOfNulls<String>(size) }))
            // If the number of deleted rows differs from the number of ids, the method returns an
            // empty list, even though some rows may already have been removed.
            if (count != accountsToDelete.size) {
                accountsToDelete = ArrayList()
            }
        }
        return accountsToDelete
    }

    fun getAllAccounts(): ArrayList<AccountStorage> {
        val accounts = ArrayList<AccountStorage>()

        // Rows come back in ascending id order, so the returned list follows the same order.
        val cursor = db.query("accounts", columns, null, null, null, null, "id")
        while (cursor.moveToNext() == true) {
            val values = ContentValues()
            DatabaseUtils.cursorRowToContentValues(cursor, values)

            val account = AccountStorage(app)
            account.rowId = values.getAsLong("id")
            account.encryptedCookies = values.getAsByteArray(columns.get(1))
            // The cookies are loaded with the keyManager's crypt key right after the raw d_id
            // bytes are set.
            account.loadCookies(app.keyManager!!.getCryptKey())
            account.accountName = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(5)))
            // A flag is true only for a stored 1; null or any other value gives false.
            account.isDirty = values.getAsInteger(columns.get(3)) != null && values.getAsInteger(columns.get(3)) == 1
            account.dHash = values.getAsString(columns.get(6))
            val iso = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN)
            var updated: Date? = null
            // If the text cannot be parsed, ParseException is swallowed and lastUpdated stays
            // null.
            try {
                updated = iso.parse(values.getAsString(columns.get(7)))
            } catch (e: ParseException) {
            }

            account.lastUpdated = updated
            account.phoneNumber = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(8)))
            account.mailAddress = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(12)))
            // dポイントクラブ番号
            account.dPtClubNo = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(14)))
            // Email
            account.emailAddress = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(15)))
            // 誕生日
            account.pinCode = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(16)))
            account.failureCount = values.getAsInteger(columns.get(18))
            account.isEnabled = values.getAsInteger(columns.get(4)) != null && values.getAsInteger(columns.get(4)) == 1
            // This is the only decrypted field that falls back to "" when decrypt returns null.
            account.accountId = app.dbHelper!!.decrypt(values.getAsByteArray(columns.get(10))) ?: ""
            account.retryCount = values.getAsInteger(columns.get(21))
            account.statusCode = values.getAsInteger(columns.get(22))

            accounts.add(account)
        }
        cursor.close()

        return accounts
    }

    fun updateSortOrder(accounts: List<AccountStorage>) {
        for (account in accounts) {
            // Runs one UPDATE per account in list order, with no transaction, and copies each
            // failureCount into sort.
            db.execSQL("UPDATE accounts SET sort = " + account.failureCount + " WHERE id = " + account.rowId)
        }
    }

    fun updateAccount(newAccount: AccountStorage): Boolean {
        val previousValues = ContentValues()
        // Every matched row is copied into the same previousValues. If no row matches, it stays
        // empty, so the null checks make every flag and counter column get written.
        val cursor = db.query("accounts", columns, "id=?", arrayOf<String>(newAccount.rowId.toString()), null, null, null)
        while (cursor.moveToNext() == true) {
            DatabaseUtils.cursorRowToContentValues(cursor, previousValues)
        }
        cursor.close()

        val newValues = buildUpdateValues(newAccount, previousValues)

        // When nothing differs, no update is issued and the method still returns true.
        var effected = true
        if (!newValues.keySet().isEmpty()) {
            // 1件のアカウント行だけが更新されれば成功
            effected = db.update("accounts", newValues, "id=?", arrayOf(newAccount.rowId.toString())) == 1
        }

        return effected
    }

    // 暗号化データを新しいKeyで再暗号化する。
    fun encryptAccountFields(newKey: SecretKeySpec?) {
        // This loop and the update calls inside it share one open cursor, which is closed only
        // after the last row.
        val cursor = db.query("accounts", columns, null, null, null, null, "id")
        while (cursor.moveToNext() == true) {
            // account fetch
            val values = ContentValues()
            DatabaseUtils.cursorRowToContentValues(cursor, values)

            // This local array hides the companion columns. It lists only the columns that pass
            // through dbHelper.decrypt, which are indices 5, 8, 10, 12, 14, 15 and 16 there.
            val columns = arrayOf(
                    "nickname",
                    "msn",
                    "name",
                    "postCode",
                    "dPtClubNo",
                    "emailAddress",
                    "birthDt"
            )
            val newValues = ContentValues()
            for (col in columns.indices) {
                // Columns that decrypt to null or to an empty string are skipped and keep their
                // old bytes.
                val plainText = app.dbHelper!!.decrypt(values.getAsByteArray(columns[col])) ?: continue

                if (plainText.length == 0) {
                    continue
                }
                newValues.put(columns[col], app.dbHelper!!.encryptBytes(plainText.toByteArray(StandardCharsets.UTF_8), newKey))
            }
            // A row whose listed columns all decrypted to null or empty text is left untouched.
            if (newValues.size() == 0) {
                continue
            }
            db.update("accounts", newValues, "id= ?", arrayOf(values.getAsLong("id").toString()))

        }
        cursor.close()
    }

    companion object {

        /**
         * Every read and write above uses a fixed index into this array, such as 5 for nickname
         * and 22 for forceReAuthenticationFlag. Inserting or reordering names shifts what each
         * index refers to.
         */
        val columns = arrayOf(
                "id",
                "d_id",
                "password",
                "isMain",
                "isAutoUpdate",
                "nickname",
                "hash",
                "updated_at",
                "msn",
                "isLinkedIdManager",
                "name",
                "isTwoStepAuthCookie",
                "postCode",
                "isFidoAuth",
                "dPtClubNo",
                "emailAddress",
                "birthDt",
                "isLoginOmt",
                "sort",
                "twoAuth",
                "isSkipAutoUpdate",
                "forceReAuthenticationVersion",
                "forceReAuthenticationFlag"
        )
    }
}
