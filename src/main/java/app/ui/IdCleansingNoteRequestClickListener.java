/*
 * Opens the note-and-request web link from the ID-cleansing settings under activity.daccountLogin
 * on click. It then sets returnedFromChange, as the change-ID link listener does.
 */
package app.ui;

import android.view.View;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.DAccountIdCleansingActivity;
import jp.co.ixvano.mydocomo.gson.ScControlLinkPatternB;

public final class IdCleansingNoteRequestClickListener implements View.OnClickListener {
    public final DAccountIdCleansingActivity activity;

    public IdCleansingNoteRequestClickListener(DAccountIdCleansingActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DAccountIdCleansingActivity activity = this.activity;
        // When AppUtils.tryAcquireFlag returns true, the click neither opens the link nor sets the
        // flag.
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        ScControlLinkPatternB link = activity.daccountLogin.getDaccountLogin().getDaccountIdCleansing().getNoteAndRequestLink();
        DeepLinkHandler.openInBrowser(activity, link.getUrl(), link.getFaEvent());
        activity.returnedFromChange = true;
    }
}
