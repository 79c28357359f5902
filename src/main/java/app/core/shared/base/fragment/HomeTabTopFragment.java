package app.core.shared.base.fragment;

import android.view.View;

import internal.app.core.main.fragment.BottomTabPageFragment;

/** The home tab's top page; bannerView is its banner area, hidden while banners are off. */
public class HomeTabTopFragment extends BottomTabPageFragment {
    public View bannerView;

    /** After the screen size changed, the banner area is laid out again for the new width. */
    public void loadBannerRecommends() {
        if (bannerView != null) {
            bannerView.requestLayout();
        }
    }
}
