/*
 * Click listener that opens a link pattern through DeepLinkHandler, using the host fragment's
 * context. The action type picks a switch branch: 0, 1 or anything else. Every branch runs the
 * same guarded open.
 */
package account.ui;

import android.view.View;

import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;
import app.util2.AppUtils;
import app.widget.DeepLinkHandler;

public final class LinkClickListener3 implements View.OnClickListener {
    public final int actionType;
    public final HomeInfoFragment host;
    public final ScControlLinkPatternB linkPattern;

    public LinkClickListener3(HomeInfoFragment host, ScControlLinkPatternB linkPattern, int actionType) {
        this.actionType = actionType;
        this.host = host;
        this.linkPattern = linkPattern;
    }

    @Override
    public final void onClick(View view) {

        switch (actionType) {
            case 0: {
                // The link opens only when tryAcquireFlag(context, true) returns false. A true
                // result drops the click without opening anything.
                if (!AppUtils.tryAcquireFlag(host.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(host.getContext(), linkPattern);
                }
            }
            break;
            case 1: {
                if (!AppUtils.tryAcquireFlag(host.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(host.getContext(), linkPattern);
                }
            }
            break;
            default: {
                if (!AppUtils.tryAcquireFlag(host.getContext(), true)) {
                    DeepLinkHandler.openLinkPattern(host.getContext(), linkPattern);
                }
            }
        }
    }
}
