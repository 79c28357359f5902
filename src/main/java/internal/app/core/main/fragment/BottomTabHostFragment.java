package internal.app.core.main.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * The old home's bottom tab (fragment tag "bottom"): four pages in viewPager, kept by position.
 */
public class BottomTabHostFragment extends Fragment {
    public ViewPager viewPager;
    public BottomTabPageFragment firstPage;
    public BottomTabPageFragment secondPage;
    public BottomTabPageFragment thirdPage;
    public BottomTabPageFragment fourthPage;
}
