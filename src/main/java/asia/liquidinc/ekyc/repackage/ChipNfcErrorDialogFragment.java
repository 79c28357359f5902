/*
 * Shows an NFC chip error as a full-screen dialog whose title, optional icon and button text all
 * come from one ScreenType. onAttach finds a Dismissable ancestor and keeps it as the callback.
 * onCreate copies the ScreenType's resource ids into fields. onCreateDialog reads those fields
 * when it builds the views, so it depends on onCreate having run first. The OK button gets a
 * MainClickListener bound to this fragment, and onOkButtonClick notifies the host before
 * dismissing the dialog.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.MainClickListener;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;

/**
 * Non-cancelable full-screen dialog for an NFC chip error. The error type arrives as a
 * ScreenType constant name under the "name" argument.
 */
public class ChipNfcErrorDialogFragment extends MessageDialogFragment {

    /**
     * Drawable resource for the icon. When it is 0, the int default, the icon view is left as the
     * layout defines it.
     */
    public int iconResId;
    public Dismissable callback;

    @Override
    public final String getDialogTag() {
        return "document.chip.common.ui.ChipNfcErrorDialogFragment";
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // When no Dismissable is found this throws IllegalArgumentException, so the fragment must
        // be hosted under one.
        Fragment parent = FragmentFinder.findFragment(this, Dismissable.class);
        if (parent instanceof Dismissable) {
            callback = (Dismissable) parent;
        } else {
            throw new IllegalArgumentException("not implementation: " + getDialogTag());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // valueOf throws IllegalArgumentException when the name matches no constant. With no
            // arguments at all, the resource fields keep their defaults.
            ScreenType type = ScreenType.valueOf(bundle.getString("name"));
            titleRes = type.titleRes;
            iconResId = type.iconRes;
            buttonRes = type.buttonRes;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        WindowUtils.applySecureFlag(dialog);

        dialog.setContentView(R.layout.document_chip_layout_dialog_nfc_error);

        Window window = dialog.getWindow();
        if (window != null) {
            // Stretches the dialog window to fill the screen on both axes and removes the default
            // window background.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Back presses and outside touches cannot close the dialog.
        setCancelable(false);

        TextView titleTextView = dialog.findViewById(R.id.document_chip_text_view_nfc_error_title);
        titleTextView.setText(titleRes);

        // The icon view is set and made visible only for a non-zero resource id.
        if (0 != iconResId) {
            ImageView iconImageView = dialog.findViewById(R.id.image_view_document_chip_nfc_error_icon);
            iconImageView.setImageResource(iconResId);
            iconImageView.setVisibility(View.VISIBLE);
        }

        LiquidPositiveButton button = dialog.findViewById(R.id.customizable_button_document_chip_nfc_error_ok);
        button.setText(buttonRes);
        button.setOnClickListener(new MainClickListener(14, this));

        return dialog;
    }

    @Override
    public final void onConfirm() {
        // After a successful onAttach the callback is set. The check only matters if onConfirm
        // runs before attach.
        if (callback != null) {
            callback.dismiss();
        }
    }

    /**
     * The host is notified first, then this dialog is dismissed.
     */
    public final void onOkButtonClick(View view) {
        onConfirm();
        dismiss();
    }
}
