/*
 * Opens a notice's link when its view is clicked, passing the notice's click label along, unless
 * AppUtils.tryAcquireFlag reports true. NoticeView builds it with the notice, its external flag
 * and its link, in that order.
 */
package app.notice;

import android.view.View;

import jp.co.ixvano.mydocomo.gson.MaintenanceInfo;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;

/**
 * Click handler for NoticeView. Opens the notice's link together with its
 * GA click label, either in the browser or as an in-app link.
 */
public final class NoticeClickListener implements View.OnClickListener {
    public final NoticeView owner;
    public final MaintenanceInfo.Notice gaClickLabel;
    public final boolean gaUrl;
    /**
     * Despite its name, NoticeView passes the notice's link here.
     */
    public final String gaImpressionLabel;

    public NoticeClickListener(NoticeView owner, MaintenanceInfo.Notice gaClickLabel, boolean gaUrl, String gaImpressionLabel) {
        this.owner = owner;
        this.gaClickLabel = gaClickLabel;
        this.gaUrl = gaUrl;
        this.gaImpressionLabel = gaImpressionLabel;
    }

    @Override
    public final void onClick(View v) {

        if (!AppUtils.tryAcquireFlag(owner.getContext(), true)) {

            // The local takes the notice's first click label; gaUrl then chooses browser opening
            // when true and in-app link handling when false.
            String gaImpressionLabel = gaClickLabel.getGaClickLabel1();
            if (this.gaUrl == true) {
                DeepLinkHandler.openInBrowser(owner.getContext(), this.gaImpressionLabel, gaImpressionLabel);
            } else {
                DeepLinkHandler.openLink(owner.getContext(), this.gaImpressionLabel, gaImpressionLabel, "");
            }
        }
    }
}
