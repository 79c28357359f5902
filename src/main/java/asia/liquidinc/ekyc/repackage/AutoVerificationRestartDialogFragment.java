/*
 * Shows a full-screen confirmation dialog that the user cannot cancel, explaining why automatic
 * verification stopped and listing each reason as its own row. The dialog type comes from the
 * "name" argument and its reasons list from "reasons". onCreate copies the type's title, message,
 * icon and button resources into fields, and onCreateDialog binds them. The host ReaderCallback is
 * found in onAttach. The positive path ends in onRestart and the negative path in onRetry.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidNegativeButton;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;
import app.bridge.ClickForwarder;

import java.util.ArrayList;

public class AutoVerificationRestartDialogFragment extends BaseConfirmDialog {
    public static final int DEFAULT_VALUE = 0;
    /**
     * The dialog type parsed from the arguments. onCreateDialog dereferences it, so the fragment
     * must be created with arguments.
     */
    public BackInvokedCallback reason;
    /**
     * The title and message resources for the reason section. They are kept apart from the
     * inherited titleResId and messageResId, which fill the dialog header.
     */
    public int titleResId2;
    public int messageResId2;
    /**
     * Set in onAttach. Each callback still checks it for null before use.
     */
    public ReaderCallback listener;

    /**
     * The positive button counts as a restart: it shares onCancelled's path to onRestart.
     */
    @Override
    public final void onPositiveClicked() {
        onCancelled();
    }

    @Override
    public final void onNegativeClicked() {
        ReaderCallback listener = this.listener;
        if (listener != null) {
            listener.onRetry();
        }
    }

    @Override
    public final void onCancelled() {
        ReaderCallback listener = this.listener;
        if (listener != null) {
            listener.onRestart();
        }
    }

    public final void onRetryClick(View view) {
        // Calls onRetry through the negative path before dismissing.
        onNegativeClicked();
        dismiss();
    }

    /**
     * Same path as the positive button: notifies onRestart, then dismisses.
     */
    public final void onConfirmClick(View view) {
        onCancelled();
        dismiss();
    }

    @Override
    public final String getDialogTag() {
        // This tag also appears in the onAttach error message.
        return "document.common.ui.AutoVerificationRestartDialogFragment";
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check also rejects a null result. A host that does not implement
        // ReaderCallback therefore fails with IllegalArgumentException at attach time rather than
        // later on a click.
        Fragment findFragment = FragmentFinder.findFragment(this, ReaderCallback.class);
        if (findFragment instanceof ReaderCallback) {
            this.listener = (ReaderCallback) findFragment;
            return;
        }
        throw new IllegalArgumentException("not implementation: " + getDialogTag());
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // valueOf throws if "name" matches no type, and it throws NullPointerException if the
            // key is absent.
            this.reason = BackInvokedCallback.valueOf(arguments.getString("name"));
            // The reasons list is stored on the object returned by valueOf, not on this fragment.
            this.reason.reasons = arguments.getStringArrayList("reasons");
            this.titleResId = this.reason.titleResId;
            this.messageResId = this.reason.messageResId;
            this.iconResId = this.reason.iconResId;
            this.positiveResId = this.reason.positiveResId;
            this.negativeResId = this.reason.negativeResId;
            this.titleResId2 = this.reason.reasonTitleResId;
            this.messageResId2 = this.reason.reasonMessageResId;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(requireActivity());
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(R.layout.full_dialog_fragment_content);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog fills the window. The
            // transparent background lets the layout draw its own.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back presses and outside touches cannot dismiss the dialog, so the user must pick a
        // button.
        setCancelable(false);
        // When iconResId is 0, the icon keeps the visibility set in its layout.
        if (this.iconResId != 0) {
            ImageView imageView = (ImageView) dialog.findViewById(R.id.dialog_icon);
            imageView.setImageResource(this.iconResId);
            imageView.setVisibility(View.VISIBLE);
        }
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(this.titleResId);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(this.messageResId);
        LiquidNegativeButton liquidNegativeButton = (LiquidNegativeButton) dialog.findViewById(R.id.dialog_negative);
        // The negative label is overridden only when a resource is given. The positive label is
        // always set.
        if (this.negativeResId != 0) {
            liquidNegativeButton.setText(this.negativeResId);
        }
        liquidNegativeButton.setOnClickListener(new ClickForwarder(this, 0));
        LiquidPositiveButton liquidPositiveButton = (LiquidPositiveButton) dialog.findViewById(R.id.dialog_positive);
        liquidPositiveButton.setText(this.positiveResId);
        liquidPositiveButton.setOnClickListener(new ClickForwarder(this, 1));
        TextView reasonTitle = (TextView) dialog.findViewById(R.id.reason_title_text);
        reasonTitle.setText(this.titleResId2);
        TextView reasonMessage = (TextView) dialog.findViewById(R.id.reason_message_text);
        reasonMessage.setText(this.messageResId2);
        ViewGroup viewGroup = (ViewGroup) dialog.findViewById(R.id.reason_container);
        BackInvokedCallback restartDialogType = this.reason;
        // Throws NullPointerException here if no dialog type was set from the arguments.
        restartDialogType.getClass();
        ArrayList<Integer> reasonResIds = new ArrayList<>();
        // Each reason string is matched against the OverlayField keys. Strings with no match are
        // skipped, and a repeated string adds a repeated row.
        for (String reason : restartDialogType.reasons) {
            // Find the overlay field whose key matches the reason string
            OverlayField byKey = null;
            for (OverlayField field : OverlayField.values()) {
                if (field.key.equals(reason)) {
                    byKey = field;
                    break;
                }
            }
            if (byKey != null) {
                // Only the first three OverlayField constants by ordinal have a reason text. A
                // later constant adds no row.
                switch (byKey.ordinal()) {
                    case 0:
                        reasonResIds.add(Integer.valueOf(BackInvokedCallback.NOT_FOUND_REASON_RES));
                        break;
                    case 1:
                        reasonResIds.add(Integer.valueOf(BackInvokedCallback.DIRECTION_OFF_REASON_RES));
                        break;
                    case 2:
                        reasonResIds.add(Integer.valueOf(BackInvokedCallback.NONE_REASON_RES));
                        break;
                }
            }
        }

        // Rows are inflated with the container as parent but not attached, so they get its layout
        // params. addView then appends them in the order of the reasons.
        for (Integer num : reasonResIds) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.auto_verification_restart_reason_item_view, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.reason_item_view)).setText(num.intValue());
            viewGroup.addView(inflate);
        }
        return dialog;
    }
}
