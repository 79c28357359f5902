package internal.app.core.main.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of the old home's tab hosts (the home tab's upper pages and the bottom tab's pages): it
 * keeps its tab's new-arrival mark and its pull-to-refresh state, which the host screen resets.
 */
public abstract class BottomTabPageFragment extends Fragment {

    /** The new-arrival mark on the page's tab; the host hides it when an update starts. */
    public static final class TabIndicator {
        public View view;

        public void hide() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** The page's pull-to-refresh; reset ends a refresh still shown as running. */
    public static final class RefreshHelper {
        public View progressView;
        public boolean refreshing;

        public void reset() {
            refreshing = false;
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
        }
    }

    public final TabIndicator tabIndicator = new TabIndicator();
    public final RefreshHelper refreshHelper = new RefreshHelper();
}
