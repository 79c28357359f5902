package app.core.common.base.activity;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.RequestChangeIdActivity;

/**
 * The ID-change screen's close button: finishes with update_state 0, as back does (the caller logs
 * out and resets).
 */
public final class CloseButtonClickListener implements View.OnClickListener {
    public final RequestChangeIdActivity activity;

    public CloseButtonClickListener(RequestChangeIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RequestChangeIdActivity.finishWithState(activity, 0);
    }
}
