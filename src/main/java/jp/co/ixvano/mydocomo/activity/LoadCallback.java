/*
 * Receives the data request's results for FirstLoadActivity, writes the account and code into its
 * fields, and turns each result code into a dialog, a new request or a screen change. After each
 * result the spinner stops, except for 90003, which leaves that to handleError. onLoadFinished
 * saves the link data and status and then opens the home tabs. The two small listeners passed to
 * the security code dialogs keep the activity's dialog fields in step.
 */
package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;

import app.core.lib.common.AccountRepository;
import app.ui.BaseMainActivity;
import app.core.common.base.activity.SecurityCodeWithPasswordListener;
import app.core.common.base.activity.WaitPollingListener;
import app.core.common.base.dialog.SecurityCodeDialog;
import app.core.common.base.dialog.SecurityCodeWithPasswordDialog;
import app.core.common.base.dialog.TwoStepDialog;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import android.text.TextUtils;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.service.CloudStorageService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * データ取得結果コールバック実装
 */
public class LoadCallback extends BaseMainActivity.DataLoadListener {
    /**
     * Screen whose public fields this callback reads and writes; dialogs opened here report back
     * to its onOptionSelected.
     */
    public final FirstLoadActivity activity;
    public final MyDocomoApplication application;

    public LoadCallback(final FirstLoadActivity apr,
                        final MyDocomoApplication app) {
        // DataLoadListener is an inner class of BaseMainActivity, so the qualified super call
        // makes the given activity this listener's enclosing instance.
        apr.super();
        this.activity = apr;
        this.application = app;
    }

    @Override
    public void onLoadResult(final int resultCode, final AccountStorage account) {
        // Account and code are stored first because the dialogs and handleAuthState reached below
        // read them.
        activity.currentAccount = account;
        activity.lastResultCode = resultCode;
        // Every result except 90003 marks the screen as waiting on the user, which
        // onLoadInterrupted checks.
        int nop = 90003;
        if (nop != resultCode) {
            activity.dataPending = true;
        }

        switch (resultCode) {
            case 90001:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_NETWORK_ERROR);
                break;
            case 90002:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_VERSIONUP);
                break;
            case 90003:
                // Returns before the spinner block at the end, since handleError stops the spinner
                // itself.
                activity.handleError(resultCode);
                return;
            case 90004:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_MAINTENANCE);
                break;
            case 90005:
                activity.showErrorDialog("app_reset");
                break;
            case 90006:
                activity.showErrorDialog("fail_get_key");
                break;
            case 90007:
                activity.showAccountIdDialog();
                break;
            case 90008:
            case 90022:
                activity.showPasswordInput(account);
                break;
            case 90009:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_FAIL_LOGIN_ERROR);
                break;
            case 90010:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_LOCK_ACCOUNT_ERROR);
                break;
            case 90011:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_UNKNOWN_ERROR);
                break;
            case 90012:
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_DPC_ACCOUNT_ERROR);
                break;
            case 90013:
                // セキュリティコード入力ダイアログ表示
                int mfc = resultCode;
                activity.pendingCode = mfc;
                // The dialog gets code 0 here rather than the result code; pendingCode 90013
                // decides what a later 90014 does.
                activity.securityCodeDialog = SecurityCodeDialog.newInstance(0, new SecurityCodeDialogListener(this));
                activity.securityCodeDialog.showOrQueue(activity.getSupportFragmentManager(), FirstLoadActivity.DIALOG_TAG_INPUT_SECURITY_CODE, activity);
                break;
            case 90014:
                // After 90013 the code-with-password dialog opens, after 90020 a new input through
                // handleAuthState, after 90022 the login-failure notice. With any other
                // pendingCode no dialog opens, but the spinner still stops.
                switch (activity.pendingCode) {
                    case 90013:
                        activity.currentAccount.password = "";
                        activity.securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(activity.lastResultCode, new SecurityCodeWithPasswordListener(activity));
                        activity.securityCodeWithPasswordDialog.showOrQueue(activity.getSupportFragmentManager(), FirstLoadActivity.DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD, activity);
                        break;
                    case 90020:
                        activity.currentAccount.password = "";
                        activity.handleAuthState(activity.currentAccount);
                        break;
                    case 90022:
                        activity.currentAccount.password = "";
                        activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_FAIL_LOGIN_ERROR);
                        break;
                    default: break;
                }
                break;
            case 90016:
                activity.showErrorDialog("get_data_fail");
                break;
            case 90020:
                activity.pendingCode = resultCode;
                activity.securityCodeWithPasswordDialog = SecurityCodeWithPasswordDialog.newInstance(resultCode,
                        new PasswordDialogListener(this));
                activity.securityCodeWithPasswordDialog.showOrQueue(activity.getSupportFragmentManager(), FirstLoadActivity.DIALOG_TAG_INPUT_SECURITY_CODE_WITH_PASSWORD, activity);
                break;
            case 90021:
                AccountRepository appState = application.getRepository();
                // The held accounts become the polling accounts before the waiting dialog opens
                // for this account's key; its answers arrive under wait_polling.
                appState.pollingAccounts = activity.accounts;
                activity.twoStepDialog = TwoStepDialog.newInstance(account.getKey(), new WaitPollingListener(activity));
                activity.twoStepDialog.showOrQueue(activity.getSupportFragmentManager(), FirstLoadActivity.DIALOG_TAG_WAIT_POLLING, activity);
                break;
            case 90025:
                Intent passwordInputIntent = new Intent(activity.getApplicationContext(), RequestChangeIdActivity.class);
                final int result = 3005;
                // Answered in FirstLoadActivity.onActivityResult under the same 3005 code.
                activity.startActivityForResult(passwordInputIntent, result);
                break;
            case 90026:
                application.getRepository().pollingAccounts = activity.accounts;
                // The same accounts are sent again at once, and the spinner block below still runs
                // afterwards.
                activity.startRequest(false, "first_get_data");
                break;
            default:
                // Any code not listed, such as 90015 or 90017, falls back to the retry dialog.
                activity.showErrorDialog(FirstLoadActivity.DIALOGTAG_FAIL_GET_DATA);
                break;
        }

        if (activity.loading) {
            activity.loadingView.stopLoading();
            activity.loading = false;
        }
    }

    @Override
    public void onLoadFinished() {

        AccountRepository appState = ((MyDocomoApplication) activity.getApplication()).getRepository();
        // App state 8 is set first, then link data and status are saved, then the home screen
        // opens.
        appState.setAppState(8);

        final JSONObject resultJsonObject;

        // Empty or malformed link JSON gives null, so no link data is saved.
        if (!TextUtils.isEmpty(appState.linkDataJson)) {
            JSONObject tmpResultJsonObject;
            try {
                tmpResultJsonObject = new JSONObject(appState.linkDataJson);
            } catch (JSONException e) {
                tmpResultJsonObject = null;
            }
            resultJsonObject = tmpResultJsonObject;
        } else {
            resultJsonObject = null;
        }

        String previousMfcAccountId = appState.linkDataAccountId;
        String curretnMfcAccountId = appState.getCurrentAccount().getKey();

        // Link data is saved only when its stored account id equals the current account's key.
        if (resultJsonObject != null
                && previousMfcAccountId != null
                && previousMfcAccountId.equals(curretnMfcAccountId)) {
            // 追加のレスポンス値を保存
            CloudStorageService.saveLinkData(activity, resultJsonObject, previousMfcAccountId);
        }

        if (appState.getStatusData() != null) {
            CloudStorageService.saveStatus(activity.getApplicationContext(), appState.getStatusData().toString());
        }

        // ホーム画面へ遷移
        FirstLoadActivity.returnHome(activity);

        // The spinner and currentAccount are cleared only after the home screen was started.
        if (activity.loading) {
            activity.loadingView.stopLoading();
            activity.loading = false;
        }

        activity.currentAccount = null;
    }
}
