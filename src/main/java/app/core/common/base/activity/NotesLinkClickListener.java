/*
 * On a click that tryAcquireFlag lets through, the handler reads the stored screen-construction
 * file whole into a string, parses it with ScreenConstructionDAccountLogin.fromJson and passes the
 * notes' link and title to DeepLinkHandler.openUrl.
 */
package app.core.common.base.activity;

import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.util2.AppUtils;
import app.widget.DeepLinkHandler;
import jp.co.ixvano.mydocomo.activity.RequestChangeIdActivity;
import jp.co.ixvano.mydocomo.gson.ScreenConstructionDAccountLogin;

/**
 * "Check before changing": opens the notes link of the account login screen construction
 * (files/Screen/screenconstruction.daccountlogin, the file the screen itself reads). Nothing opens
 * when the file or its notes are missing.
 */
public final class NotesLinkClickListener implements View.OnClickListener {
    public final RequestChangeIdActivity activity;

    public NotesLinkClickListener(RequestChangeIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A true result from tryAcquireFlag drops this click before any file is read.
        if (AppUtils.tryAcquireFlag(activity.getApplicationContext(), true)) {
            return;
        }
        File file = new File(activity.getApplicationInfo().dataDir + "/files/Screen/", "screenconstruction.daccountlogin");
        String json = "";
        try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized from the file length and filled by one read. If read returns
            // fewer bytes, only those are decoded, and Math.max turns a -1 into an empty string.
            byte[] buffer = new byte[(int) file.length()];
            int read = fis.read(buffer);
            json = new String(buffer, 0, Math.max(read, 0));
        } catch (IOException e) {
            // A missing or unreadable file ends the click silently.
            return;
        }
        ScreenConstructionDAccountLogin login = ScreenConstructionDAccountLogin.fromJson(json);
        // Each step of the chain is checked so that an unparsable file, or one without login or
        // notes, opens nothing.
        if (login != null && login.getLogin() != null && AppUtils.isValid(login.getLogin().getNotes())) {
            ScreenConstructionDAccountLogin.Login.Notes notes = login.getLogin().getNotes();
            DeepLinkHandler.openUrl(activity, notes.getLink(), notes.getTitle());
        }
    }
}
