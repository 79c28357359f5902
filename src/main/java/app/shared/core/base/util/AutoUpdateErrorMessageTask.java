/*
 * Runnable that shows the notice. It reads the holder's fields only when it runs, so the holder's
 * message must be built before the task executes.
 */
package app.shared.core.base.util;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.mydocomo.R;

import account.ui.MessageDialogFragment;

/** Shows the automatic-update error notice with the message its dialog holder built. */
public final class AutoUpdateErrorMessageTask implements Runnable {
    public final AutoUpdateErrorDialog dialog;

    public AutoUpdateErrorMessageTask(AutoUpdateErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        Bundle args = new Bundle();
        // A precondition: message is a StringBuilder the holder fills, and a null value here would
        // throw NullPointerException.
        args.putString("message", dialog.message.toString());
        args.putString("label_positive", dialog.activity.getString(R.string.error_dialog_ok));
        MessageDialogFragment fragment = MessageDialogFragment.newInstance(null);
        fragment.setArguments(args);
        // The cast requires the holder's activity to be a FragmentActivity.
        fragment.showOrQueue(((FragmentActivity) dialog.activity).getSupportFragmentManager(), "auto_update_error", dialog.activity);
    }
}
