package app.core.common.base.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.client.shared.core.model.AccountExtras;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.DAccountAuthAppLinkageActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

/**
 * The app-linkage screen's "trust this device for two-step authentication" checkbox: flips the
 * account's trustDevice between "1" and "0" (unset counts as "1", checked, as on the normal
 * sign-in screen) and shows the matching checkbox icon. Without an account nothing changes.
 */
public final class CheckboxClickListener implements View.OnClickListener {
    public final DAccountAuthAppLinkageActivity activity;

    public CheckboxClickListener(DAccountAuthAppLinkageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountStorage account = activity.account;
        if (account == null) {
            return;
        }
        if (account.extras == null) {
            account.extras = new AccountExtras();
        }
        boolean trusted = !TextUtils.equals(account.extras.trustDevice, "0");
        account.extras.trustDevice = trusted ? "0" : "1";
        ImageView icon = activity.findViewById(R.id.d_account_auth_save_two_step_auth_checkbox_icon);
        if (icon != null) {
            icon.setImageResource(trusted ? R.drawable.checkbox_off : R.drawable.checkbox_on);
        }
    }
}
