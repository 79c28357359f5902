/*
 * Base for full-screen dialogs that cannot be cancelled by the user and are built from one shared
 * layout. Subclasses set the resource-id fields and supply a tag plus cancel, negative and
 * positive callbacks. onCreateDialog reads the id fields when the dialog is built, so they must be
 * set before it is shown. showIfNotShown uses the tag to avoid adding a second copy to the
 * fragment manager.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidNegativeButton;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;

public abstract class LiquidDialogFragment extends DialogFragment {
    /**
     * Zero means unset only for iconResId and negativeResId; title, message and positive ids are
     * applied unconditionally.
     */
    public int iconResId = 0;
    public int titleResId = 0;
    public int messageResId = 0;
    public int positiveResId = 0;
    public int negativeResId = 0;

    public abstract String getDialogTag();

    public abstract void onCancelled();

    public abstract void onNegativeClicked();

    public abstract void onPositiveClicked();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        FragmentActivity requireActivity = requireActivity();
        Dialog dialog = new Dialog(requireActivity);
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(R.layout.app_dialog_liquid_base);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT in both directions, so the dialog window fills the screen.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(17170445);
        }
        // Back press and outside touches no longer cancel the dialog, leaving the two buttons as
        // the normal exits.
        setCancelable(false);
        // With no icon id, the image view keeps whatever visibility the layout gives it.
        if ((this.iconResId != 0 ? 1 : 0) != 0) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.liquidDialogImageView);
            imageView.setImageResource(this.iconResId);
            imageView.setVisibility(View.VISIBLE);
        }
        ((TextView) dialog.findViewById(R.id.liquidDialogTitleTextView)).setText(this.titleResId);
        ((TextView) dialog.findViewById(R.id.liquidDialogMessageTextView)).setText(this.messageResId);
        LiquidNegativeButton liquidNegativeButton = (LiquidNegativeButton) dialog.findViewById(R.id.liquidCancelButton);
        int i = this.negativeResId;
        // With no negative id, the button keeps the text from the layout.
        if ((i != 0 ? 1 : 0) != 0) {
            liquidNegativeButton.setText(i);
        }
        // The negative action reports both the negative click and a cancel, but unlike the
        // positive handler it does not call dismiss itself.
        liquidNegativeButton.setOnClickListener(view -> {
            onNegativeClicked();
            onCancelled();
        });
        LiquidPositiveButton liquidPositiveButton = (LiquidPositiveButton) dialog.findViewById(R.id.liquidOkButton);
        liquidPositiveButton.setText(this.positiveResId);
        liquidPositiveButton.setOnClickListener(view -> {
            onPositiveClicked();
            dismiss();
        });
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        onCancelled();
        super.onCancel(dialogInterface);
    }

    public final void showIfNotShown(FragmentManager manager) {
        // If a fragment with this tag is already registered, the call does nothing, so repeated
        // calls show at most one dialog.
        if (manager.findFragmentByTag(getDialogTag()) != null) {
            return;
        }
        show(manager, getDialogTag());
    }
}
