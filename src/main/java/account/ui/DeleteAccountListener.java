/*
 * Carries out the confirm and cancel buttons of DeleteConfirmDialog against its target
 * AccountListFragment. On confirm, each selected account that the activity marks as a delete
 * target has its cookie removed from FenveNixStore, with analytics events sent at the start and
 * the end. Accounts whose removal returns 0, plus all accounts that are not delete targets, go
 * into actualRemoveList. That list is then deleted from the database and from AccountManager's
 * data and in-memory list, and widgets are refreshed. After that the selection is cleared, the
 * list is reloaded, edit mode is left, and the settings screen is refreshed when a callback is
 * set. Cancel only logs an analytics event.
 */
package account.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.autoupdate.WidgetAutoUpdateHelper;
import app.fenvenix.FenveNixManager;
import app.widget.AccountManager;
import app.widget.AnalyticsTracker;
import app.widget.WidgetUtils;
import analytics2.AnalyticsEvent;
import analytics2.AuthSdk;
import analytics2.AuthUtils;
import analytics2.FenveNix;
import analytics2.FenveNixStore;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.AppSettingsActivity;
import jp.co.ixvano.mydocomo.activity.AuthSdkActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * «アカウント削除» ダイアログ（{@link DeleteConfirmDialog}）のボタンクリックリスナー。
 */
public final class DeleteAccountListener implements DialogInterface.OnClickListener {
    /**
     * モード。
     * 0=«アカウント削除» ボタンクリック。それ以外=«キャンセル» ボタンクリック。
     */
    public final int mode;
    /** ダイアログ。 */
    public final DeleteConfirmDialog owner;

    /**
     * コンストラクタ。
     * @param owner ダイアログ。
     * @param mode モード。0=«アカウント削除» ボタンクリック。それ以外=«キャンセル» ボタンクリック。
     */
    public DeleteAccountListener(DeleteConfirmDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // «アカウント削除» ボタンクリック
                AccountListFragment target = owner.target;
                // With no target, neither deletion nor logging happens.
                if (target != null) {
                    // Accounts whose cookie removal failed are left out of this list, so they
                    // remain in the database and in the account list.
                    ArrayList<AccountStorage> actualRemoveList = new ArrayList<>(); // 実際に削除するリスト
                    // When the fragment is detached, the deletion steps are skipped, but the list
                    // refresh, the mode change and the logging below still run.
                    if (target.getActivity() != null) {
                        // 削除したアカウントがすべて登録済みだったか
                        boolean allFound = true;
                        // 現在のアカウントを保存
                        AccountStorage currentAccount = AccountManager.getInstance(target.getActivity()).getCurrentAccount();
                        for (AccountStorage account: target.selectedAccounts) {
                            AuthSdkActivity activity = (AuthSdkActivity) target.getActivity();
                            // Accounts the activity does not flag as delete targets skip the
                            // cookie step and always go into actualRemoveList.
                            if (activity.isDeleteTarget(account.getCookieText())) {
                                // RP Cookie を削除し、結果をイベントとして送信する
                                String cookieText = account.getCookieText();
                                // The manager's context is taken first so that AuthSdk.appContext
                                // is set before the start event and the cookie store use it.
                                FenveNixManager.getInstance(activity);
                                AuthSdk.getInstance(FenveNixManager.appContext);
                                // The end event is created now but sent only once the result is
                                // known; the start event goes out immediately.
                                AnalyticsEvent endEvent = new AnalyticsEvent("rpc_deleteMulti", 2);
                                new AnalyticsEvent("rpc_deleteMulti", 1).send(AuthSdk.appContext);
                                // Result trace: an empty cookie gives errorCode -111 and result
                                // -1; a cookie found and removed gives 0; a cookie absent from the
                                // stored map gives -15002. Only 0 puts the account on the removal
                                // list.
                                boolean empty = TextUtils.isEmpty(cookieText);
                                int result = -1;
                                if (empty) {
                                    endEvent.putParam("errorCode", String.valueOf(-111));
                                } else {
                                    int removeResult = 0;
                                    if (TextUtils.isEmpty(cookieText)) {
                                        removeResult = -1;
                                    } else {
                                        FenveNixStore store = FenveNixStore.getInstance(AuthSdk.appContext);
                                        AuthUtils.currentMethodName();
                                        FenveNix removed;
                                        if (!TextUtils.isEmpty(cookieText)) {
                                            // The whole cookie map is loaded, the entry is
                                            // removed, and the map is written back even when no
                                            // entry matched.
                                            HashMap cookies = store.loadCookies();
                                            removed = (FenveNix) cookies.remove(cookieText);
                                            store.saveCookies(cookies);
                                        } else {
                                            removed = null;
                                        }
                                        AuthUtils.currentMethodName();
                                        if (removed == null) {
                                            removeResult = -15002;
                                        }
                                    }
                                    result = removeResult;
                                }
                                endEvent.putParam("result", String.valueOf(result));
                                endEvent.send(AuthSdk.appContext);
                                if (result == 0) {
                                    actualRemoveList.add(account);
                                    // 現在のアカウントを削除した場合は再作成を要求する
                                    if (currentAccount != null && currentAccount.getCookieText() != null && currentAccount.getCookieText().equals(account.getCookieText())) {
                                        // Sets a static flag on the application because the
                                        // account being deleted is the current one.
                                        MyDocomoApplication.reCreateCurrentAccount = true;
                                    }
                                }
                            } else {
                                actualRemoveList.add(account);
                            }
                        }
                        AccountManager accountManager = AccountManager.getInstance(target.getActivity());
                        List<AccountStorage> deletedAccounts;
                        // A database failure is treated as nothing deleted, so no stored data or
                        // list entry is removed, although widgets below are still refreshed for
                        // actualRemoveList.
                        try {
                            deletedAccounts = accountManager.accountDao.deleteAccounts(actualRemoveList);
                        } catch (SQLiteException e) {
                            deletedAccounts = new ArrayList<>();
                        }
                        for (AccountStorage deleted: deletedAccounts) {
                            // Each deleted row is matched back to the manager's entry by cookie
                            // text; a row with no match is skipped and clears allFound.
                            AccountStorage storedAccount = accountManager.findAccountByKey(deleted.getCookieText());
                            if (storedAccount == null) {
                                allFound = false;
                                continue;
                            }
                            accountManager.deleteAccountData(storedAccount);
                            // Holding the list's monitor keeps this removal from interleaving with
                            // other blocks synchronized on the same list.
                            synchronized (accountManager.accounts) {
                                accountManager.accounts.remove(storedAccount);
                            }
                        }
                        if (allFound) {
                            deletedAccounts.size();
                            actualRemoveList.size();
                        }
                        // 各ウィジェットのデータを更新。
                        for (AccountStorage removed: actualRemoveList) {
                            // Widgets are refreshed for every account in actualRemoveList,
                            // including any the database did not report as deleted.
                            WidgetUtils.refreshWidgets(target.getContext(), removed, 20000, false, false, false, false, 120);
                        }
                        // Auto-update is rescheduled once, after all widget refreshes.
                        WidgetAutoUpdateHelper.scheduleAutoUpdate(target.getContext());

                        // 「選択」操作を解除
                        target.selectedAccounts.clear();
                    }
                    // リスト更新
                    target.refreshAccounts();
                    // 編集モードを終了
                    target.setListMode(3);

                    AnalyticsTracker.INSTANCE.logCtAccountList("ct_account_list_delete");

                    AccountListCallback callback = target.callback;
                    if (callback != null) {
                        // The callback is cast to AppSettingsActivity, so any other implementation
                        // throws ClassCastException here.
                        AppSettingsActivity activity = (AppSettingsActivity) callback;
                        AppSettingsFragment settingsFragment = activity.settingsFragment;
                        // The settings rows are refreshed only when the settings fragment exists.
                        if (settingsFragment != null) {
                            settingsFragment.updateAccountRow();
                            activity.settingsFragment.updateSwitchAccountVisibility();
                            activity.settingsFragment.updateAccountList();
                            activity.settingsFragment.updateNickname();
                        }
                    }
                }
                break;
            default:
                // «キャンセル» ボタンクリック
                target = owner.target;
                if (target != null) {
                    AnalyticsTracker.INSTANCE.logCtAccountList("ct_account_list_delete_cancel");
                }
                break;
        }
    }
}
