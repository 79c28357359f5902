package jp.co.ixvano.mydocomo.core.activity;

import androidx.fragment.app.Fragment;

import internal.app.core.main.fragment.HomeTabHostFragment;
import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;
import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/** A tab of the old home's upper indicator was tapped: the home tab's pager moves to that page. */
public final class UpperTabListener implements UpperTabViewPagerIndicator.TabSelectedListener {
    private final BottomTabHostActivity activity;

    public UpperTabListener(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("home");
        if (fragment instanceof HomeTabHostFragment && ((HomeTabHostFragment) fragment).viewPager != null) {
            ((HomeTabHostFragment) fragment).viewPager.setCurrentItem(position);
        }
    }
}
