package app.core.common.base.activity;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.RequestChangeIdActivity;

/**
 * "Change the ID": opens the change-ID page in the browser, then the screen finishes with
 * update_state 2 (onChangeIdCompleted). A click dropped by tryAcquireFlag does nothing.
 */
public final class ChangeIdButtonClickListener implements View.OnClickListener {
    public final RequestChangeIdActivity activity;
    public final String url;

    public ChangeIdButtonClickListener(RequestChangeIdActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        if (DeepLinkHandler.openInBrowser(activity, url, null)) {
            activity.onChangeIdCompleted();
        }
    }
}
