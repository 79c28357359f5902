package jp.co.ixvano.mydocomo.core.activity;

import androidx.fragment.app.Fragment;

import internal.app.core.main.fragment.BottomTabHostFragment;
import jp.co.ixvano.mydocomo.activity.BottomTabHostActivity;
import jp.co.ixvano.mydocomo.view.BottomTabViewPagerIndicator;

/** A tab of the old home's bottom indicator was tapped: the bottom tab's pager moves to that page. */
public final class BottomTabListener implements BottomTabViewPagerIndicator.OnTabSelectedListener {
    private final BottomTabHostActivity activity;

    public BottomTabListener(BottomTabHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("bottom");
        if (fragment instanceof BottomTabHostFragment && ((BottomTabHostFragment) fragment).viewPager != null) {
            ((BottomTabHostFragment) fragment).viewPager.setCurrentItem(position);
        }
    }
}
