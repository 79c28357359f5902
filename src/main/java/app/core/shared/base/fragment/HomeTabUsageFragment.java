package app.core.shared.base.fragment;

import internal.app.core.main.fragment.BottomTabPageFragment;

/** The home tab's data-traffic page. */
public class HomeTabUsageFragment extends BottomTabPageFragment {

    /** Builds the page's view again from the data now stored. */
    public void reloadContents() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
