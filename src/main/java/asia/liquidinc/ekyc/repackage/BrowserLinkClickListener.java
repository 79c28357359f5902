package asia.liquidinc.ekyc.repackage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipSupportView;

/**
 * Opens the support view's browser URL in the browser. Does nothing while no URL is set.
 */
public final class BrowserLinkClickListener implements View.OnClickListener {
    public final ChipSupportView supportView;

    public BrowserLinkClickListener(ChipSupportView supportView) {
        this.supportView = supportView;
    }

    @Override
    public final void onClick(View view) {
        String url = supportView.browserUrl;
        if (url == null) {
            return;
        }
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
