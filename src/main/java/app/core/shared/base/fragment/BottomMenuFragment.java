package app.core.shared.base.fragment;

import internal.app.core.main.fragment.BottomTabPageFragment;

/** The bottom tab's menu page. */
public class BottomMenuFragment extends BottomTabPageFragment {

    /** Builds the menu again for the account now selected. */
    public void refreshMenu() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }
}
