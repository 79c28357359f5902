/*
 * Handles the buttons of a common error screen, with each action guarded by
 * AppUtils.tryAcquireFlag returning false. One kind opens the app menu for the failed account,
 * asking it to reload the screen that matches the failed connection. The other kind just closes
 * the error screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import api.ConnectType;
import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.AppMenuActivity;
import jp.co.ixvano.mydocomo.activity.CommonErrorActivity;

public final class ErrorActivityClickListener implements View.OnClickListener {
    public final int kind; // 0 = reload via app menu, otherwise close
    public final CommonErrorActivity activity;

    public ErrorActivityClickListener(CommonErrorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            CommonErrorActivity errorActivity = activity;
            if (!AppUtils.tryAcquireFlag(errorActivity.getApplicationContext(), true)) {
                Intent intent = new Intent(errorActivity.getApplicationContext(), AppMenuActivity.class);
                intent.putExtra("TargetDaccountId", errorActivity.dAccountId);
                ConnectType connectType = errorActivity.connectType;
                // Only the data amount and usage fee connection types set a ReloadGamen value,
                // past_data or past_fee; any other type opens the menu with no reload extra.
                if (connectType == ConnectType.CONNECT_GET_DATA_AMOUNT_DATA) {
                    intent.putExtra("ReloadGamen", "past_data");
                } else if (connectType == ConnectType.CONNECT_GET_DATA_USAGE_FEE) {
                    intent.putExtra("ReloadGamen", "past_fee");
                }
                errorActivity.startActivity(intent);
                // Finishing after the menu starts removes the error screen, so the menu takes its
                // place.
                errorActivity.finish();
            }
        } else {
            CommonErrorActivity errorActivity = activity;
            if (!AppUtils.tryAcquireFlag(errorActivity.getApplicationContext(), true)) {
                // Every kind other than 0 only closes the screen, after the same flag check.
                errorActivity.finish();
            }
        }
    }
}
