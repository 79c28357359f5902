package app.core.shared.base.fragment;

import internal.app.core.main.fragment.BottomTabPageFragment;

/** A page of the old home's tab hosts (see BottomTabPageFragment). */
public class OptionTabHomeFragment extends BottomTabPageFragment {
}
