package internal.app.core.main.fragment;

/** A page of the old home's tab hosts (see BottomTabPageFragment). */
public class HomeTabCardFragment extends BottomTabPageFragment {
}
