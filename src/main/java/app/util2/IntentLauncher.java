package app.util2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import account.ui.OtherAppConfDialog;

/**
 * Opens another app only after the other-app caution dialog: the intent waits in
 * OtherAppConfDialog.pendingIntent until the dialog's confirm button starts it. The label (the
 * app link, or its scheme) is the dialog's tag. A context that can show no dialog starts the
 * intent at once.
 */
public final class IntentLauncher {

    private IntentLauncher() {
    }

    public static void launch(Context context, Intent intent, String label) {
        if (!(context instanceof FragmentActivity)) {
            context.startActivity(intent);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        OtherAppConfDialog.pendingIntent = intent;
        OtherAppConfDialog dialog = new OtherAppConfDialog();
        OtherAppConfDialog.sharedInstance = dialog;
        dialog.showOrQueue(activity.getSupportFragmentManager(), label, activity);
    }
}
