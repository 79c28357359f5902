package widget;

import jp.co.ixvano.mydocomo.view.TabViewPager;

/**
 * Posted by TabViewPager after a programmatic page change: lets swiping through again once the
 * delay is over. The kind tells which call posted it (0 setCurrentItem(int), 1 setCurrentItem(int,
 * boolean)); both end the block the same way.
 */
public final class TabViewPagerRunnable implements Runnable {
    public final TabViewPager pager;
    public final int kind;

    public TabViewPagerRunnable(TabViewPager pager, int kind) {
        this.pager = pager;
        this.kind = kind;
    }

    @Override
    public void run() {
        pager.swipeEnabled = true;
    }
}
