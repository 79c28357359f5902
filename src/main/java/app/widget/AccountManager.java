package app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dispatch3.AccountKeyUtils;
import app.prefs.AppPreferences;
import app.util2.AppUtils;
import app.util2.NotificationHelper;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.dao.AccountDao;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import jp.co.ixvano.mydocomo.model.RecommendFileCleaner;
import jp.co.ixvano.mydocomo.model.UsageCache;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the account list mirrored from the db in memory. List access that holds a lock
 * synchronizes on accounts itself.
 */
public final class AccountManager {

    public final AccountDao accountDao;
    public final ArrayList accounts;
    public final AppPreferences preferences;
    public String currentAccountHash;
    public static volatile AccountManager instance;

    public static final UrlHelper factory = UrlHelper.INSTANCE;

    /**
     * The one AccountManager of the application, created on first use (same as factory.getInstance).
     */
    public static AccountManager getInstance(Context context) {
        return factory.getInstance(context);
    }

    public AccountManager(Context context, SQLiteDatabase database, AppPreferences preferences) {
        this.preferences = preferences;
        this.accountDao = new AccountDao(context, database);
        ArrayList arrayList = null;
        try {
            // If the accounts cannot be loaded, the manager starts with an empty list instead of
            // failing.
            arrayList = (ArrayList) CollectionsKt.toMutableList(accountDao.getAllAccounts());
        } catch (Exception e) {
            arrayList = new ArrayList();
        }
        this.accounts = arrayList;
        Iterator iter = this.accounts.iterator();
        while (iter.hasNext()) {
            AccountStorage account = (AccountStorage) iter.next();
            NotificationHelper helper = MyDocomoApplication.helper;
        }
    }

    /**
     * Deletes the stored files, preferences and usage data of the account.
     * @param account The account to be deleted.
     */
    public final void deleteAccountData(AccountStorage account) {
        // This does not remove the account from the list or from the accounts table. commit()
        // writes synchronously, so the startUpdate_ key is gone before the file deletions run.
        NotificationHelper helper = MyDocomoApplication.helper;

        if (0 != account.dHash.length()) {
            account.app.deleteFile(account.dHash + ".cookie_rp");
        }
        if (0 != account.dHash.length()) {
            account.app.deleteFile(account.dHash + ".flags");
        }
        String updateKey = new StringBuffer("startUpdate_").append(account.dHash).toString();
        SharedPreferences.Editor editor = this.preferences.prefs.edit();
        editor.remove(updateKey);
        editor.commit();
        // Each saved usage key has three files: the base file, "_total" and "_child".
        for (Map.Entry entry : (ArrayList<Map.Entry>) UsageCache.findSavedKeys(this.preferences.appContext, account)) {
            this.preferences.appContext.deleteFile(account.dHash + (String) entry.getKey());
            this.preferences.appContext.deleteFile(account.dHash + (String) entry.getKey() + "_total");
            this.preferences.appContext.deleteFile(account.dHash + (String) entry.getKey() + "_child");
        }
        // month_data rows are keyed by the account's row id, not by its hash.
        this.preferences.database.delete("month_data", "account_id=?", new String[]{new Long(account.rowId).toString()});
        RecommendFileCleaner cleaner = new RecommendFileCleaner();
        cleaner.cleanRecommendFiles(this.preferences.appContext, account.dHash, "/files/recommendNew/");
        cleaner.cleanRecommendFiles(this.preferences.appContext, account.dHash, "/files/recommendServiceinfo/");
        Context context = this.preferences.appContext;
        String hash = account.dHash;
        File dir = new File(context.getApplicationInfo().dataDir + "/files/dmkt/");
        // This file name does not depend on the account, so deleting any account removes it.
        File file = new File(dir, "dmarket.dmarket");
        if (file.exists()) {
            file.delete();
        }
        file = new File(dir, hash + ".dmarket");
        if (file.exists()) {
            file.delete();
        }
        
        this.preferences.appContext.deleteFile(account.dHash + ".apfreedisplayinfo");
        this.preferences.appContext.deleteFile(account.dHash + ".dcarddialogdisplayinfo");
        this.preferences.appContext.deleteFile(account.dHash + ".apigetdatasuccesstimeinfo");
        AppUtils.migrateImageFiles(this.preferences.appContext);
        this.preferences.appContext.deleteFile(account.dHash + ".checkregularlyinfo");
    }

    /**
     * Finds the account in stored accounts list that matches hashKey or plainKey.
     * Accounts with a 64 character hash are compared with hashKey, the others with plainKey.
     * @param hashKey hashed key
     * @param plainKey plain key
     * @return first matching AccountStorage
     *      or null if not found
     */
    public final AccountStorage findAccount(String hashKey, String plainKey) {
        // Only when both keys are empty does this return at once. A single null key simply never
        // matches.
        if ((hashKey == null || hashKey.length() == 0) &&
                (plainKey == null || plainKey.length() == 0))
            return null;

        synchronized(this.accounts) {
            Iterator iter = this.accounts.iterator();
            while(iter.hasNext()) {
                AccountStorage account = (AccountStorage) iter.next();
                // The length of the stored hash, 64 or not, decides which key it is compared with.
                if (account.dHash.length() == 64) {
                    if (Intrinsics.areEqual(hashKey, account.dHash)) {
                        return account;
                    }
                } else if (Intrinsics.areEqual(plainKey, account.dHash)) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * Finds the account in stored accounts list that matches the given key.
     * @param key plain key
     * @return found AccountStorage
     *      or null if not found
     */
    public final AccountStorage findAccountByKey(String key) {
        return findAccount(AccountKeyUtils.toHashKey(key), AccountKeyUtils.toPlainKey(key));
    }

    /**
     * Finds the account in stored accounts list that matches a hashed or unhashed key.
     * @param key plain or hashed key
     * @return found AccountStorage
     *      or null if not found
     */
    public final AccountStorage findAccountByHash(String key) {
        // A key of exactly 64 characters is treated as hashed; any other key, including null, is
        // treated as plain.
        if (null == key || 64 != key.length()) {
            return findAccount(null, key);
        }
        return findAccount(key, null);
    }

    /**
     * Finds the account in stored accounts list that has the given id.
     * @param uuid The id of the account to find.
     * @return found AccountStorage
     *      or null if not found
     */
    public final AccountStorage findAccountById(long uuid) {
        synchronized(this.accounts) {
            Iterator iter = this.accounts.iterator();
            while(iter.hasNext()) {
                AccountStorage account = (AccountStorage) iter.next();
                if (account.rowId == uuid) {
                    return account;
                }
            }

            return null;
        }
    }

    /**
     * Get the sorted accounts list.
     * The first element is the main account and the rest are sorted by their order value.
     * If there is no main account, the list is empty.
     * @return new ArrayList of sorted AccountStorages.
     */
    public final ArrayList getSortedAccounts() {
        // Works on a copy, so sorting does not hold the list lock.
        ArrayList resultList = (ArrayList) CollectionsKt.toMutableList(getAccountsCopy());
        Iterator iter = resultList.iterator();
        AccountStorage dirtyAccount = null;

        while(iter.hasNext()) {
            AccountStorage account = (AccountStorage) iter.next();
            // Only the first dirty account counts as main. Any later dirty account is sorted with
            // the rest.
            if (account.dirty) {
                dirtyAccount = account;
                break;
            }
        }

        if (dirtyAccount == null) {
            return new ArrayList();
        }
        resultList.remove(dirtyAccount);

        ArrayList newResults = new ArrayList();
        newResults.add(dirtyAccount);
        AccountOrderComparator comparator = new AccountOrderComparator();
        // sortedWith is stable, so accounts with equal failureCount keep their list order.
        newResults.addAll(CollectionsKt.sortedWith(resultList, comparator));
        return newResults;
    }

    /**
     * Returns a copy of the account List.
     * @return List of AccountStorage
     */
    public final List<AccountStorage> getAccountsCopy() {
        synchronized(this.accounts) {
            return CollectionsKt.toList(this.accounts);
        }
    }

    /**
     * Returns a list of grouped accounts.
     * An account with a dPtClubNo is placed after the last account with the same dPtClubNo.
     * @return ArrayList of AccountStorage
     */
    public final ArrayList<AccountStorage> getGroupedAccounts() {
        // Accounts with an empty dPtClubNo are appended in order. Any other account goes right
        // after the last account with the same dPtClubNo, or at the end if there is none. Example:
        // [A(x), B(), C(x)] becomes [A, C, B].
        ArrayList sortedAccounts = getSortedAccounts();
        ArrayList groupedAccounts = new ArrayList();
        Iterator iter = sortedAccounts.iterator();

        while(true) {
                AccountStorage account;
                while(true) {
                    if (!iter.hasNext()) {
                        return groupedAccounts;
                    }
                    account = (AccountStorage) iter.next();

                    if (account.dPtClubNo != null && account.dPtClubNo.length() != 0) {
                        break;
                    }
                    groupedAccounts.add(account);
                }

                Integer accountIndex = null;
                Iterator groupedIter = groupedAccounts.iterator();

                while (groupedIter.hasNext()) {
                    AccountStorage groupedAccount = (AccountStorage) groupedIter.next();
                    if (Intrinsics.areEqual(groupedAccount.dPtClubNo, account.dPtClubNo)) {
                        accountIndex = groupedAccounts.indexOf(groupedAccount) + 1;
                    }
                }

                if (accountIndex == null) {
                    accountIndex = groupedAccounts.size();
                }

                groupedAccounts.add(accountIndex, account);
        }
    }

    /**
     * Returns the current account, else the main account, else the first account.
     * @return current account or null if there are no accounts
     */
    public final AccountStorage getCurrentAccount() {
        AccountStorage resultAccount = null;
        // An empty current hash falls back to the first dirty account, then to the first account
        // in the list.
        if (this.currentAccountHash != null && this.currentAccountHash.length() != 0) {
            resultAccount = findAccountByHash(this.currentAccountHash);
        }

        if (resultAccount != null) {
            return resultAccount;
        }

        synchronized(this.accounts) {
            Iterator iter = this.accounts.iterator();
            while (iter.hasNext()) {
                AccountStorage account = (AccountStorage) iter.next();
                if (account.dirty) {
                    return account;
                }
            }
        }

        return getFirstAccount();
    }

    /**
     * Returns first account in stored accounts.
     * @return first account
     */
    public final AccountStorage getFirstAccount() {
        AccountStorage account = null;
        synchronized(this.accounts) {
            if (!this.accounts.isEmpty()) {
                account = (AccountStorage) this.accounts.get(0);
            }
        }
        return account;
    }

    /**
     * Checks whether at least two accounts share the same dPtClubNo.
     * @return true if at least 2 accounts were found in one of the dPtClubNo groups, false otherwise.
     */
    public final boolean hasMultipleAccountsInGroup() {
        // Each account with an empty dPtClubNo forms its own one-element group and so never
        // counts. Groups are matched on their first member's dPtClubNo. With no main account the
        // sorted list is empty, so this returns false.
        ArrayList groupedAccounts = new ArrayList();
        Iterator iter = getSortedAccounts().iterator();

        while(true) {
            AccountStorage account;
            while(true) {
                if (!iter.hasNext()) {
                    iter = groupedAccounts.iterator();
                    do {
                        if (!iter.hasNext()) {
                            return false;
                        }
                    } while(((List) iter.next()).size() < 2);

                    return true;
                }

                account = (AccountStorage) iter.next();
                if (account.dPtClubNo != null && account.dPtClubNo.length() != 0) {
                    break;
                }

                groupedAccounts.add(CollectionsKt.mutableListOf(new AccountStorage[]{account}));
            }

            Iterator listIter = groupedAccounts.iterator();

            boolean loopContinue = false;
            while(listIter.hasNext()) {
                List list = (List) listIter.next();
                AccountStorage listAccount = (AccountStorage) list.get(0);
                if (Intrinsics.areEqual(listAccount.dPtClubNo, account.dPtClubNo)) {
                    list.add(account);
                    loopContinue = true;
                }
            }

            if (!loopContinue) {
                groupedAccounts.add(CollectionsKt.mutableListOf(new AccountStorage[]{account}));
            }
        }
    }

    /**
     * Sets current account.
     * If its hash differs from the last displayed one, web cookies and storage are cleared.
     * The hash is saved as lastDispAccountHash.
     * @param account The new account (can be null).
     */
    public final void setCurrentAccount(AccountStorage account) {
        // A null account clears currentAccountHash but leaves the saved lastDispAccountHash as it
        // is.
        if (account != null) {
            String curAccountHash = this.preferences.prefs.getString("lastDispAccountHash", null);
            // A missing saved hash also differs from dHash, so the first account set clears
            // cookies and web storage.
            if (!Intrinsics.areEqual(curAccountHash, account.dHash)) {
                CookieManager cookies = CookieManager.getInstance();
                cookies.removeAllCookies(null);
                cookies.flush();
                WebStorage.getInstance().deleteAllData();
                MyDocomoApplication.initialized = true;
            }
            SharedPreferences sharedPreferences = this.preferences.prefs;
            if (sharedPreferences != null) {
                this.preferences.lastDispAccountHash = account.dHash;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("lastDispAccountHash", this.preferences.lastDispAccountHash);
                editor.apply();
            }
        }

        String newAccountHash = null;
        if (account != null) {
            newAccountHash = account.dHash;
        }
        this.currentAccountHash = newAccountHash;
    }

    /**
     * Sets a main (dirty) account with specified id.
     * If the account is found and is already the main one, nothing happens.
     * @param accUuid The new main account id.
     */
    public final void setMainAccount(long accUuid) {
        // The early return happens only when the account is already main. An unknown id still
        // proceeds and clears the dirty flag on every account and isMain on every row.
        AccountStorage mainAccount = findAccountById(accUuid);
        if (mainAccount != null && mainAccount.dirty) {
            return;
        }

        synchronized(this.accounts) {
            Iterator iter = this.accounts.iterator();
            while(iter.hasNext()) {
                AccountStorage account = (AccountStorage) iter.next();
                account.dirty = account.rowId == accUuid;
            }
        }

        try {
            AccountDao dao = this.accountDao;
            dao.getDb().execSQL("UPDATE accounts SET isMain = 0");
            dao.getDb().execSQL("UPDATE accounts SET isMain = 1 WHERE id = " + accUuid);
            return;
        } catch (SQLiteException e) {
        }
    }

    /**
     * Makes the account with this id the one whose usage pushes are sent (the stored push
     * account id).
     */
    public final void setPushAccount(long accUuid) {
        this.preferences.setPushAccountId(accUuid);
    }

    /**
     * Updates the account in the db and on the list.
     * The account to update is identified by its hash key.
     * @param account The account to update.
     */
    public final void updateAccount(AccountStorage account) {
        // The stored entry matched by dHash is replaced by position. Nothing changes if the
        // account is not listed, the db throws, or the db reports no update.
        if (account == null) return;

        AccountStorage curAcount = findAccountByHash(account.dHash);
        if (curAcount == null) return;

        NotificationHelper helper = MyDocomoApplication.helper;
        boolean updated = false;
        try {
            updated = this.accountDao.updateAccount(account);
        } catch(SQLiteException e) {
            return;
        }

        if (updated) {
            synchronized(this.accounts) {
                int index = this.accounts.indexOf(curAcount);
                if (index < 0 || index >= this.accounts.size()) {
                    return;
                }
                this.accounts.set(index, account);
            }
        }

    }

    /**
     * Saves the new list of accounts.
     * Sets each account's order to its list position and stores it in the db.
     * If the db update fails, the accounts list is left unchanged.
     * @param accList New list of accounts.
     */
    public final void saveAccountList(List accList) {
        Iterator iter = accList.iterator();
        while(iter.hasNext()) {
            AccountStorage account = (AccountStorage) iter.next();
            // indexOf gives duplicates the first index, so [X, Y, X] sets 0, 1, 0.
            account.failureCount = accList.indexOf(account);
        }

        try {
            this.accountDao.updateSortOrder(accList);
            synchronized(this.accounts) {
                this.accounts.clear();
                // The stored list becomes a new list, so later changes to accList do not alter it.
                // The account objects themselves are shared.
                this.accounts.addAll(CollectionsKt.toMutableList(accList));
                return;
            }
        } catch(SQLiteException e) {
        }
    }

}
