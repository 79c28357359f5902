/*
 * Opens the owner fragment's link pattern through DeepLinkHandler when clicked, but only when
 * AppUtils.tryAcquireFlag returns false for the owner's context. Both switch branches run the same
 * code, so type changes nothing.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternE;

public final class LinkPatternClickListener implements View.OnClickListener {
    public final int type;
    public final DPointHomeFragment owner;
    public final ScControlLinkPatternE linkPattern;

        public LinkPatternClickListener(DPointHomeFragment host, ScControlLinkPatternE linkPattern, int type) {
        this.type = type;
        this.owner = host;
        this.linkPattern = linkPattern;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // Handle the first click event
                final DPointHomeFragment host0 = owner;
                // A true result from tryAcquireFlag drops this click.
                if (!AppUtils.tryAcquireFlag(host0.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(host0.getContext(), linkPattern);
                }
                break;
            default:
                // Handle the other click events
                final DPointHomeFragment host1 = owner;
                if (!AppUtils.tryAcquireFlag(host1.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(host1.getContext(), linkPattern);
                }
                break;
        }
    }
}
