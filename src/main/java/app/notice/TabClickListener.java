/*
 * Selects a tab in a WebViewTabIndicator on click, setting both its selection and its current
 * position to the same index.
 */
package app.notice;

import android.view.View;

import jp.co.ixvano.mydocomo.view.WebViewTabIndicator;

/**
 * Listener for tab clicks. Selects the corresponding tab in the indicator.
 */
public final class TabClickListener implements View.OnClickListener {
    public final WebViewTabIndicator indicator;
    public final int tabIndex;

    public TabClickListener(WebViewTabIndicator indicator, int tabIndex) {
        this.tabIndex = tabIndex;
        this.indicator = indicator;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 maps to tab 0; any other value, such as 2, selects tab 1.
        switch (tabIndex) {
            case 0: {
                indicator.selectTab(0);
                indicator.setCurrentPosition(0);
                // done with the first tab
                break;
            }
            default: {
                indicator.selectTab(1);
                indicator.setCurrentPosition(1);
                break;
            }
        }
    }
}
