package app.core.common.base.activity;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.RequestChangeIdActivity;

/**
 * "Don't change now": finishes with update_state 1, which has the caller reload with the login
 * account.
 */
public final class ChangeLaterButtonClickListener implements View.OnClickListener {
    public final RequestChangeIdActivity activity;

    public ChangeLaterButtonClickListener(RequestChangeIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestChangeIdActivity.finishWithState(activity, 1);
    }
}
