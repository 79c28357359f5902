package app.core.shared.base.fragment;

import android.view.View;

import internal.app.core.main.fragment.BottomTabPageFragment;

/** The home tab's top page; bannerView is its banner area, hidden while banners are off. */
public class HomeTabTopFragment extends BottomTabPageFragment {
    public View bannerView;
}
