package internal.app.shared.core.activity;

import android.view.View;

import jp.co.ixvano.mydocomo.activity.IconSettingPreinstallActivity;

/** Tap on one of the preset icon screen's colour views: shows that colour group's page. */
public final class ColorClickListener implements View.OnClickListener {
    public final IconSettingPreinstallActivity activity;
    public final int viewId;

    public ColorClickListener(IconSettingPreinstallActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(activity.colorViewIds.indexOf(viewId));
    }
}
