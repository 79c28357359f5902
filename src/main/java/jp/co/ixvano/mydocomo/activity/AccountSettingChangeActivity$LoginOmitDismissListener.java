package jp.co.ixvano.mydocomo.activity;

import app.base.core.common.dialog.BaseDialogFragment;

/**
 * Clears loginOmitDialog only when the dismissed fragment is still that dialog, so a newer
 * dialog's reference is kept.
 */
public class AccountSettingChangeActivity$LoginOmitDismissListener
    implements BaseDialogFragment.DismissListener
{
    public final AccountSettingChangeActivity$LoginOmitCallback callback;

    @Override
    public void onDismissed(final BaseDialogFragment fragment)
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
