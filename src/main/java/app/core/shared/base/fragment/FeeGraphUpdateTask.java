package app.core.shared.base.fragment;

import jp.co.ixvano.mydocomo.fragment.HomeTabFeeFragment;

/** Posted by the home screen to redraw a fee page's graph after the current pass. */
public final class FeeGraphUpdateTask implements Runnable {
    private final HomeTabFeeFragment fragment;

    public FeeGraphUpdateTask(HomeTabFeeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshFeeLayout();
    }
}
