/*
 * Click handler that opens one application-history link from the amount data through
 * DeepLinkHandler, using the owning DataUsageFragment's context.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.gson.ScAmountData;

public final class ApplicationHistoryClickListener implements View.OnClickListener {
    public final ScAmountData.AmountData.CurrentArea.ApplicationHistoryLink historyLink;
    public final DataUsageFragment fragment;

    public ApplicationHistoryClickListener(DataUsageFragment dataUsageFragment, ScAmountData.AmountData.CurrentArea.ApplicationHistoryLink applicationHistoryLink) {
        this.fragment = dataUsageFragment;
        this.historyLink = applicationHistoryLink;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        // A true result from AppUtils.tryAcquireFlag drops the click before any link is opened.
        if (AppUtils.tryAcquireFlag(fragment.getContext(), true)) {
            return;
        }
        DeepLinkHandler.openLinkPattern(fragment.getContext(), this.historyLink);
    }
}
