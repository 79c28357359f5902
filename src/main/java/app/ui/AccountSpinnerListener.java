/*
 * Keeps the activity's selected account in step with a spinner and shows that account's nickname
 * in a label.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.AuthenticateUseOfWidgetsActivity;
import jp.co.ixvano.mydocomo.model.AccountStorage;

public final class AccountSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final AuthenticateUseOfWidgetsActivity activity;
    public final TextView labelView;

    public AccountSpinnerListener(AuthenticateUseOfWidgetsActivity activity,
            TextView labelView) {
        this.activity = activity;
        this.labelView = labelView;
    }

    /**
     * Leaves the previous selection and the label unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
            int pos, long id) {
        AuthenticateUseOfWidgetsActivity a = this.activity;
        // pos indexes accountList directly, so the spinner's items must be in the same order as
        // that list.
        a.selectedAccount = a.accountList.get(pos);
        String nickname = AppUtils.formatNickname(
                a.getApplicationContext(), a.selectedAccount.accountName);
        // Wraps the formatted nickname in parentheses, so a nickname of Home shows as (Home).
        this.labelView.setText("(" + nickname + ")");
    }
}
