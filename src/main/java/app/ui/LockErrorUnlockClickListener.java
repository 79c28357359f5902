/*
 * Opens the unlock link from the lock-error settings under activity.daccountLogin through
 * DeepLinkHandler.openLinkPattern on click, unless AppUtils.tryAcquireFlag returns true. The link
 * is read at click time, so it reflects whatever daccountLogin holds then.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DAccountLockErrorActivity;

public final class LockErrorUnlockClickListener implements View.OnClickListener {
    public final DAccountLockErrorActivity activity;

    public LockErrorUnlockClickListener(DAccountLockErrorActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DAccountLockErrorActivity activity = this.activity;
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        DeepLinkHandler.openLinkPattern(activity, activity.daccountLogin.getDaccountLogin().getDaccountLockError().getUnlockLink());
    }
}
