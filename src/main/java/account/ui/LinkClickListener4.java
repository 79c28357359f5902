/*
 * Opens the ScControlLinkPatternB link through DeepLinkHandler when a view of a DataUsageFragment
 * is clicked, unless AppUtils.tryAcquireFlag returns true for the fragment's context.
 */
package account.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class LinkClickListener4 implements View.OnClickListener {
    public final int type;
    public final DataUsageFragment fragment;
    public final ScControlLinkPatternB pattern;

    public LinkClickListener4(DataUsageFragment fragment, ScControlLinkPatternB scControlLinkPatternB, int type) {
        this.type = type;
        this.fragment = fragment;
        this.pattern = scControlLinkPatternB;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Both branches do the same thing, so type does not change the result.
        switch (type) {
            case 0:
                // A true result ends the click without opening the link.
                if (AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
                    return;
                }
                DeepLinkHandler.openLinkPattern(this.fragment.getContext(), this.pattern);
                return;
            default:
                if (AppUtils.tryAcquireFlag(this.fragment.getContext(), true)) {
                    return;
                }
                DeepLinkHandler.openLinkPattern(this.fragment.getContext(), this.pattern);
                return;
        }
    }
}
