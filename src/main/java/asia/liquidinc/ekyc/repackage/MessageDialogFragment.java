/*
 * Base for full-screen, non-cancelable message dialogs that have a title, a message and one
 * button. Subclasses supply the fragment tag and an onConfirm action. The text comes from the
 * title and message strings when they are set, and otherwise from their resource IDs.
 * showIfNotShown uses the subclass tag so the same dialog is not added twice.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;

public abstract class MessageDialogFragment
extends DialogFragment {
    /**
     * When non-null, title and message take precedence over titleRes and messageRes.
     */
    public String title;
    public String message;
    public int titleRes;
    public int messageRes;
    /**
     * Zero keeps the button's own text from the layout.
     */
    public int buttonRes;

    public MessageDialogFragment() {
        this.titleRes = 0;
        this.messageRes = 0;
        this.buttonRes = 0;
    }

    public abstract String getDialogTag();

    public abstract void onConfirm();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity activity = this.requireActivity();
        Dialog dialog = new Dialog(activity);
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(2131558575);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both dimensions, so the dialog fills the window; the
            // background is set from a platform drawable resource.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(17170445);
        }
        // Back presses and outside taps do not close the dialog, so it stays until the button's
        // click listener acts.
        this.setCancelable(false);
        TextView titleView = (TextView) dialog.findViewById(2131363345);
        String title = this.title;
        // Subclasses must set either title or a valid titleRes before the dialog is created; the
        // same rule holds for the message below.
        if (title == null) {
            titleView.setText(this.titleRes);
        } else {
            titleView.setText(title);
        }
        TextView messageView = (TextView) dialog.findViewById(2131363343);
        String message = this.message;
        if (message == null) {
            messageView.setText(this.messageRes);
        } else {
            messageView.setText(message);
        }
        LiquidPositiveButton button = (LiquidPositiveButton) dialog.findViewById(2131363344);
        int buttonRes = this.buttonRes;
        if (buttonRes != 0) {
            button.setText(buttonRes);
        }
        button.setOnClickListener(new DismissClickListener2(this));
        return dialog;
    }

    public final void showIfNotShown(FragmentManager fragmentManager) {
        // Uses the subclass tag so that a second call while the dialog is showing does nothing.
        if (fragmentManager.findFragmentByTag(this.getDialogTag()) != null) {
            return;
        }
        this.show(fragmentManager, this.getDialogTag());
    }
}
