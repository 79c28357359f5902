package internal.app.shared.core.activity;

import androidx.viewpager.widget.ViewPager;

import jp.co.ixvano.mydocomo.activity.IconSettingPreinstallActivity;

/**
 * The preset icon screen's page changed: that page's colour group becomes the selected one and
 * only its check mark is enabled (page p, colour view p and check mark p belong together).
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final IconSettingPreinstallActivity activity;

    public PageChangeListener(IconSettingPreinstallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedIndex = position;
        for (int i = 0; i < activity.colorCheckIds.size(); i++) {
            activity.findViewById(activity.colorCheckIds.get(i)).setEnabled(i == position);
        }
    }
}
