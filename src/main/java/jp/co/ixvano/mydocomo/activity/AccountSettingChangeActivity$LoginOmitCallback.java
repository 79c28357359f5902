package jp.co.ixvano.mydocomo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.BaseMainActivity;
import app.base.core.common.activity.PollingCallback;
import app.base.core.common.activity.SecurityCodeCallback;
import app.base.core.common.dialog.LoginOmitFragment;
import app.base.core.common.dialog.SecurityCodeDialogFragment;
import app.base.core.common.dialog.WaitPollingDialogFragment;
import android.text.TextUtils;
import jp.co.ixvano.mydocomo.model.AccountStorage;
import app.base.core.common.model.LoginOmitSetting;
import app.base.core.common.util.ViewUtil;

import com.ixvano.android.mydocomo.R;

import java.util.ArrayList;

import jp.co.ixvano.mydocomo.MyDocomoApplication;

/**
 * Handles results of login-skip updates started from the settings screen and opens the follow-up
 * prompt or error for each result code.
 */
public class AccountSettingChangeActivity$LoginOmitCallback extends BaseMainActivity.UpdateCallback {

        public final AccountSettingChangeActivity activity;
        public final MyDocomoApplication application;
        public final ArrayList<AccountStorage> accounts;

        @Override
        public void onResult(int resultCode, final AccountStorage account)
        {
            // The progress dialog is closed first, for every result.
            AccountSettingChangeActivity.onBatteryDialogDismissFor(activity);
            activity.pendingAccount = account;
            activity.pendingResultCode = resultCode;
            // Every code except 90003 sets authErrorOccurred.
            if(90003 != resultCode)
            {
                activity.authErrorOccurred = true;
            }
            switch(resultCode)
            {
            case 90007:
                activity.showAccountInputDialog();
                break;

            case 90008:
            case 90022:
                activity.showPasswordInputDialog(account);
                return;

            case 90009:
                activity.showMessageDialog("fail_login_error");
                break;

            case 90013:
                activity.securityCodeMode = resultCode;
                activity.securityCodeDialog = SecurityCodeDialogFragment.newInstance(0, new SecurityCodeCallback(activity));
                activity.securityCodeDialog.showDialog(activity.getSupportFragmentManager(), "input_security_code", activity);
                return;

            case 90014:
            case 90015:
                // The retry depends on which prompt came before. Any other securityCodeMode,
                // including 0, does nothing.
                switch(activity.securityCodeMode)
                {
                case 90013:
                    activity.pendingAccount.password = "";
                    if(90014 == resultCode)
                    {
                        AccountSettingChangeActivity.showSecurityCodeDialog(activity, activity.pendingResultCode);
                    } else
                    {
                        activity.showMessageDialog("fail_two_step_accept_erro");
                    }
                    break;

                case 90020:
                    activity.pendingAccount.password = "";
                    activity.retryPasswordInput(activity.pendingAccount);
                    break;

                case 90022:
                    activity.pendingAccount.password = "";
                    activity.showMessageDialog("fail_login_error");
                    break;
                }
                return;

            case 90016:
                break;

            case 90020:
                activity.securityCodeMode = resultCode;
                AccountSettingChangeActivity.showSecurityCodeDialog(activity, activity.pendingResultCode);
                break;

            case 90021:
                // The captured account list goes to the DataStore before polling starts.
                application.getDataStore().updateAccounts = accounts;
                activity.waitPollingDialog = WaitPollingDialogFragment.newInstance(
                        account.getDAccountId(), new PollingCallback(activity));
                activity.waitPollingDialog.showDialog(activity.getSupportFragmentManager(), "wait_polling", activity);
                break;

            // No break here on purpose: after the code is rewritten, execution continues into
            // default.
            case 90024:
                // Reported as 90011
                resultCode = 90011;
            // default is written before 90026, but that does not change which case matches.
            default:
                activity.showUpdateError(resultCode);
                break;

            case 90026:
                application.getDataStore().updateAccounts = accounts;
                activity.onUpdateFinished(false, "");
                break;
            }
        }

        @Override
        public void onSuccess()
        {
            // An empty omitFlag is treated as error 90011. A null setting opens the screen with
            // the switch off.
            AccountSettingChangeActivity.onBatteryDialogDismissFor(activity);
            LoginOmitSetting s = activity.account.loginOmitSetting;
            boolean isLoginOmit = false;
            if(s != null)
            {
                if(TextUtils.isEmpty(s.omitFlag))
                {
                    activity.showUpdateError(90011);
                    return;
                }
                isLoginOmit = "1".equals(s.omitFlag);
            }
            // Dialog layouts open the fragment. Others start UserLoginOmitActivity with request
            // 501, and an OK result there shows the toast.
            if(ViewUtil.isDialogLayout(activity))
            {
                LoginOmitFragment dialog = new LoginOmitFragment();
                dialog.dismissListener = new AccountSettingChangeActivity$LoginOmitDismissListener(this);
                activity.loginOmitDialog = dialog;
                Bundle bundle = new Bundle();
                bundle.putInt("windowMode", 2);
                bundle.putBoolean("omit_setting", isLoginOmit);
                bundle.putInt("accountIndex", activity.accountIndex);
                activity.loginOmitDialog.setArguments(bundle);
                activity.loginOmitDialog.showDialog(activity.getSupportFragmentManager(), "login_omit", activity);
            } else
            {
                activity.findViewById(R.id.account_setting_change_scrollview).setVisibility(View.GONE);
                Intent intent = new Intent(activity, UserLoginOmitActivity.class);
                intent.putExtra("windowMode", 2);
                intent.putExtra("omit_setting", isLoginOmit);
                intent.putExtra("accountIndex", activity.accountIndex);
                activity.startActivityForResult(intent, 501);
            }
        }

        public AccountSettingChangeActivity$LoginOmitCallback(AccountSettingChangeActivity activity,
                MyDocomoApplication application, ArrayList<AccountStorage> accounts)
        {
            // The qualified super call binds the inner UpdateCallback to this activity.
            activity.super();
            this.activity = activity;
            this.application = application;
            this.accounts = accounts;
        }
    }
