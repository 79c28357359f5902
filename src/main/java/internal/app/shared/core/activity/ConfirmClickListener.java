package internal.app.shared.core.activity;

import android.app.Activity;
import android.view.View;

import internal.app.shared.core.util.AccountIconLoader;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.IconSettingPreinstallActivity;

/**
 * The preset icon screen's confirm button: the chosen icon's colour becomes the account's icon (its
 * photo icon is removed) and the screen closes with RESULT_OK; with nothing chosen it does nothing.
 * Open point: the iconType value of a colour icon and where the changed account is stored are not
 * in the tree (as for the photo icon).
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final IconSettingPreinstallActivity activity;

    public ConfirmClickListener(IconSettingPreinstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.account == null || activity.lastIndex < 0 || activity.selectedPage < 0) {
            return;
        }
        String color = AccountIconLoader.colorGroups.get(activity.selectedPage).get(activity.lastIndex);
        AccountIconLoader.removeIconInfo((MyDocomoApplication) activity.getApplication(), activity.account);
        activity.account.iconColor = color;
        activity.account.iconFile = null;
        activity.account.iconUrl = null;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
