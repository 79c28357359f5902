package lib.app.core.common.ui;

import android.view.View;

import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.PasscodeLockAuthenticationActivity;

/** Opens the notes link of the unlock screen's login config (its link, with its title). */
public final class NotesClickListener implements View.OnClickListener {
    public final PasscodeLockAuthenticationActivity activity;

    public NotesClickListener(PasscodeLockAuthenticationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeepLinkHandler.openUrl(activity, activity.loginConfig.getNotes().getLink(), activity.loginConfig.getNotes().getTitle());
    }
}
