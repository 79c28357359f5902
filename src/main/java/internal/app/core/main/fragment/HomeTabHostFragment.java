package internal.app.core.main.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import jp.co.ixvano.mydocomo.view.UpperTabViewPagerIndicator;

/**
 * The old home's home tab (fragment tag "home"): its pages (top, data traffic, fee, d point) are
 * child fragments shown in viewPager.
 */
public class HomeTabHostFragment extends Fragment {
    public ViewPager viewPager;

    /** Moves the pager to the fee page. */
    public void showFeeTab() {
        if (viewPager != null) {
            viewPager.setCurrentItem(UpperTabViewPagerIndicator.Tab.FEE.ordinal());
        }
    }
}
