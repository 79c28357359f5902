package app.core.lib.common.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixvano.android.mydocomo.R;

/**
 * Pages of TutorialActivity's pager. The activity keeps five page indicators and treats index 4
 * as the last page, so there are five pages.
 */
public class TutorialPagerAdapter extends FragmentPagerAdapter {
    /** Number of tutorial pages. */
    public static final int PAGE_COUNT = 5;

    public TutorialPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment(R.layout.tutorial_page);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
