package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidNegativeButton;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;

/**
 * The SDK's full-screen confirm dialog: icon, title, message, a positive and a negative button.
 * Subclasses set the resource ids (0 leaves a text or the icon as the layout has it) in onCreate
 * and get each button press and a cancel; the dialog is shown once under its tag.
 */
public abstract class BaseConfirmDialog extends DialogFragment {
    public int titleResId;
    public int messageResId;
    public int positiveResId;
    public int negativeResId;
    public int iconResId;

    public abstract String getDialogTag();

    public abstract void onPositiveClicked();

    public abstract void onNegativeClicked();

    public abstract void onCancelled();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(R.layout.confirm_dialog_fragment_content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (iconResId != 0) {
            ImageView icon = dialog.findViewById(R.id.al_app_dialog_icon);
            icon.setImageResource(iconResId);
            icon.setVisibility(View.VISIBLE);
        }
        if (titleResId != 0) {
            ((TextView) dialog.findViewById(R.id.al_app_dialog_content_tv_title)).setText(titleResId);
        }
        if (messageResId != 0) {
            ((TextView) dialog.findViewById(R.id.al_app_dialog_content_tv_message)).setText(messageResId);
        }
        LiquidPositiveButton positive = dialog.findViewById(R.id.al_app_dialog_btn_dismiss_positive);
        if (positiveResId != 0) {
            positive.setText(positiveResId);
        }
        positive.setOnClickListener(v -> {
            onPositiveClicked();
            dismiss();
        });
        LiquidNegativeButton negative = dialog.findViewById(R.id.al_app_dialog_btn_dismiss_negative);
        if (negativeResId != 0) {
            negative.setText(negativeResId);
        }
        negative.setOnClickListener(v -> {
            onNegativeClicked();
            dismiss();
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onCancelled();
    }

    /** Shows the dialog unless one is already registered under its tag. */
    public final void show(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(getDialogTag()) != null) {
            return;
        }
        show(fragmentManager, getDialogTag());
    }
}
