package jp.co.ixvano.mydocomo.activity;

import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

/**
 * Clears loginOmitDialog only when the dismissed fragment is still that dialog, so a newer
 * dialog's reference is kept.
 */
public class AccountSettingChangeActivity$LoginOmitDismissListener
    implements ResultCallback
{
    public final AccountSettingChangeActivity$LoginOmitCallback callback;

    @Override
    public void onResult(final BaseDialogFragment fragment)
    {
        AccountSettingChangeActivity activity = callback.activity;
        if(activity.loginOmitDialog == fragment)
        {
            activity.loginOmitDialog = null;
        }
    }

    public AccountSettingChangeActivity$LoginOmitDismissListener(final AccountSettingChangeActivity$LoginOmitCallback callback)
    {
        this.callback = callback;
    }

}
