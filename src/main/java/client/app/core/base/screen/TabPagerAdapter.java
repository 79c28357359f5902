package client.app.core.base.screen;

import internal.app.base.core.ui.UpdateProgressListener;
import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;
import lib.app.core.common.session.AppSession;

/**
 * The old home's update listener: after each account of a run the tab pages show the new data,
 * and when the run ends they are refreshed once more.
 */
public final class TabPagerAdapter implements AppSession.SessionCallback, UpdateProgressListener {
    public final BottomTabHostActivity activity;

    public TabPagerAdapter(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.refreshTabContents(false);
    }

    @Override
    public void onFinished() {
        activity.refreshTabContents(true);
    }
}
