/*
 * Handles the two exit clicks on the settings screen, chosen by kind. Kind 0 sets RESULT_CANCELED
 * with an empty intent and finishes. Any other kind also finishes. Before that, it starts
 * MainActivity when in mode 3 with no calling activity, or sets RESULT_CANCELED when a caller is
 * waiting for a result.
 */
package app.ui;

import android.content.Intent;
import android.app.Activity;
import android.view.View;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.R;
import jp.co.ixvano.mydocomo.activity.DAccountSettingActivity;
import jp.co.ixvano.mydocomo.activity.MainActivity;
import jp.co.ixvano.mydocomo.view.SubLinearLayoutCompat;

public final class SettingClickListener implements View.OnClickListener {
    public final int kind;

    public final DAccountSettingActivity activity;

    public SettingClickListener(DAccountSettingActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        int i = this.kind;
        DAccountSettingActivity dAccountSettingActivity = this.activity;
        switch (i) {
            case 0:
                // Both kinds do nothing when AppUtils.tryAcquireFlag returns true. Kind 0 passes
                // true to it, and the other kind passes false.
                if (!AppUtils.tryAcquireFlag(dAccountSettingActivity.getApplicationContext(), true)) {
                    dAccountSettingActivity.setResult(Activity.RESULT_CANCELED, new Intent());
                    dAccountSettingActivity.finish();
                    return;
                }
                return;
            default:
                if (!AppUtils.tryAcquireFlag(dAccountSettingActivity.getApplicationContext(), false)) {
                    intent = new Intent();
                    // Example: mode 3 opened without startActivityForResult has no caller, so
                    // MainActivity is launched before finishing. Any mode with a caller gets
                    // RESULT_CANCELED. Another mode with no caller just finishes with no result
                    // set.
                    if (dAccountSettingActivity.mode == 3 && dAccountSettingActivity.getCallingActivity() == null) {
                        dAccountSettingActivity.startActivity(new Intent(dAccountSettingActivity.getApplicationContext(), MainActivity.class));
                    } else if (dAccountSettingActivity.getCallingActivity() != null) {
                        dAccountSettingActivity.setResult(Activity.RESULT_CANCELED, intent);
                    }
                    SubLinearLayoutCompat subLinearLayoutCompat = (SubLinearLayoutCompat) dAccountSettingActivity.findViewById(R.id.subLinearInstruction);
                    SubLinearLayoutCompat subLinearLayoutCompat2 = (SubLinearLayoutCompat) dAccountSettingActivity.findViewById(R.id.subLinearMydocomoHelper);
                    dAccountSettingActivity.finish();
                    return;
                }
                return;
        }
    }
}
