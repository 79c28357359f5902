/*
 * Click listener for a FeeBreakdownFragment that opens one link pattern, with a mode chosen at
 * construction.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class LinkClickListener implements View.OnClickListener {
    public final int mode;
    public final FeeBreakdownFragment fragment;
    public final ScControlLinkPatternB link;

    public LinkClickListener(FeeBreakdownFragment fragment, ScControlLinkPatternB link, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        // Every mode, including 0 and any unknown value, does the same thing: the link opens only
        // when tryAcquireFlag returns false for the fragment's context.
        switch (this.mode) {
            case 1:
                Fragment fragment = this.fragment;
                if (!AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(fragment.getContext(), this.link);
                }
                break;
            case 0:
            default:
                // Web閲覧
                Fragment fragment2 = this.fragment;
                if (!AppUtils.tryAcquireFlag(fragment2.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(fragment2.getContext(), this.link);
                }
                break;
        }
    }
}
