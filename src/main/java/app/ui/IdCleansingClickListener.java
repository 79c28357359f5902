/*
 * Closes the ID-cleansing screen on click. Both kinds behave the same: the activity is finished
 * unless AppUtils.tryAcquireFlag returns true, in which case the click is ignored.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import jp.co.ixvano.mydocomo.activity.DAccountIdCleansingActivity;

public final class IdCleansingClickListener implements View.OnClickListener {
    /**
     * Picks the switch branch; 0 and every other value lead to the same finish call.
     */
    public final int kind;

    public final DAccountIdCleansingActivity activity;

    public IdCleansingClickListener(DAccountIdCleansingActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.kind;
        DAccountIdCleansingActivity dAccountIdCleansingActivity = this.activity;
        switch (i) {
            case 0:
                if (!AppUtils.tryAcquireFlag(dAccountIdCleansingActivity.getApplicationContext(), true)) {
                    // No result is set before finish(), so unless the activity set one elsewhere,
                    // a caller waiting for a result receives RESULT_CANCELED.
                    dAccountIdCleansingActivity.finish();
                    return;
                }
                return;
            default:
                // Kind 1 ("not change now") closes the screen as kind 0 does.
                if (!AppUtils.tryAcquireFlag(dAccountIdCleansingActivity.getApplicationContext(), true)) {
                    dAccountIdCleansingActivity.finish();
                }
                return;
        }
    }
}
