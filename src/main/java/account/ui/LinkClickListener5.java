/*
 * Opens the stored link pattern when a disaster panel button is clicked. Both mode values run
 * identical code, so mode only records which button created the listener.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

/**
 * Click listener for DisasterRecoveryFragment link/button views.
 */
public final class LinkClickListener5 implements View.OnClickListener {

    /**
     * 0 for the details link and any other value for the usage-data link, as passed by
     * DisasterRecoveryFragment.
     */
    public final int mode;

    public final DisasterRecoveryFragment fragment;
    public final ScControlLinkPatternB link;

    public LinkClickListener5(DisasterRecoveryFragment fragment,
                               ScControlLinkPatternB link,
                               int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // detailsLink click
            case 0: {
                DisasterRecoveryFragment f = fragment;
                // The link opens only when tryAcquireFlag returns false for the fragment's
                // context. A true result makes the click do nothing.
                if (!AppUtils.tryAcquireFlag(f.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(f.getContext(),
                            link);
                }
                break;
            }

            // confUsageDataLink click
            default: {
                DisasterRecoveryFragment f = fragment;
                if (!AppUtils.tryAcquireFlag(f.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(f.getContext(),
                            link);
                }
                break;
            }
        }
    }

}
