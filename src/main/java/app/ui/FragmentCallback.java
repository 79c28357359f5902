package app.ui;

import account.ui.AccountDetailFragment;
import account.ui.AccountListFragment;
import account.ui.AppSettingsFragment;
import account.ui.BaseDialogFragment;
import account.ui.ResultCallback;

/**
 * Clears the dialog reference that the owner chosen by kind holds, when a message dialog ends and
 * the reference is still that dialog, so a newer dialog is kept. Kinds 0 to 4 and 13 are
 * BaseMainActivity screens, 5, 6 and 14 BaseAuthActivity screens, 9 AccountListFragment, 10
 * AppSettingsFragment and 11 AccountDetailFragment; a target of another type throws
 * ClassCastException.
 */
public final class FragmentCallback implements ResultCallback {
    public final int kind;
    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(BaseDialogFragment dialog) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 13: {
                BaseMainActivity activity = (BaseMainActivity) target;
                if (activity.messageDialog == dialog) {
                    activity.messageDialog = null;
                }
                break;
            }
            case 5:
            case 6:
            case 14: {
                BaseAuthActivity activity = (BaseAuthActivity) target;
                if (activity.messageDialog == dialog) {
                    activity.messageDialog = null;
                }
                break;
            }
            case 9: {
                AccountListFragment fragment = (AccountListFragment) target;
                if (fragment.authFragment == dialog) {
                    fragment.authFragment = null;
                }
                break;
            }
            case 10: {
                AppSettingsFragment fragment = (AppSettingsFragment) target;
                if (fragment.connectDialog == dialog) {
                    fragment.connectDialog = null;
                }
                break;
            }
            default: {
                AccountDetailFragment fragment = (AccountDetailFragment) target;
                if (fragment.authFragment == dialog) {
                    fragment.authFragment = null;
                }
                break;
            }
        }
    }
}
