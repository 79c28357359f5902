/*
 * A full-screen dialog that cannot be cancelled. Its icon and button text come from a
 * ChipExplanationPhase named in the arguments. The host fragment must implement PositionSink;
 * onAttach finds it and keeps it as dialogListener. Pressing the button runs onConfirm against the
 * host presenter's position state and then dismisses the dialog.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidPositiveButton;

public class ChipReadPositionTimeoutDialogFragment extends MessageDialogFragment {
    /**
     * Set once in onAttach; onConfirm casts it to ChipReadPositionFragment to reach its presenter.
     */
    public PositionSink dialogListener;
    /**
     * Stays 0 without arguments, and then the icon view is left as the layout defines it.
     */
    public int iconResId;


    @Override
    public String getDialogTag() {
        // Also used in the error message when the host lacks PositionSink.
        return "document.chip.support.ui.ChipReadPositionDetectionTimeoutDialogFragment";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PositionSink, or attaching fails at once with
        // IllegalArgumentException.
        Fragment targetFragment = FragmentFinder.findFragment(this, PositionSink.class);
        if (targetFragment instanceof PositionSink) {
            dialogListener = (PositionSink) targetFragment;
        } else {
            throw new IllegalArgumentException(
                    "not implementation: " + getDialogTag());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final String name = arguments.getString("name");
            // A name that matches no phase makes valueOf throw IllegalArgumentException; a missing
            // name throws NullPointerException.
            final ChipExplanationPhase phase = ChipExplanationPhase.valueOf(name);
            this.iconResId = phase.imageId;
            this.buttonRes = phase.titleId;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        final Dialog dialog = new Dialog(activity);
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(R.layout.fragment_pdf_read_tut_retry);

        Window window = dialog.getWindow();
        if (window != null) {
            // Full-size window with a transparent background, so the layout's own content sets
            // what the dialog looks like.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Back presses and outside touches are ignored; the button is the only way to close the
        // dialog.
        setCancelable(false);

        if (iconResId != 0) {
            final ImageView iconView = dialog.findViewById(R.id.tutmul11_c);
            iconView.setImageResource(iconResId);
            final int visibility = View.VISIBLE;
            iconView.setVisibility(visibility);
        }

        final LiquidPositiveButton button = dialog.findViewById(R.id.customDialogOkButton);
        final int id = buttonRes;
        button.setText(id);
        // The button both applies onConfirm and dismisses, through onOkClicked.
        button.setOnClickListener(this::onOkClicked);

        return dialog;
    }

    @Override
    public void onConfirm() {
        final PositionSink listener = this.dialogListener;
        if (listener != null) {
            ChipPositionPresenter positionPresenter = ((ChipReadPositionFragment) listener).presenter;

            final PositionState state = positionPresenter.dependencies.interactor.sessionHolder.state;
            // The detected position is cleared before any phase change, even when the phase stays
            // the same.
            state.position = null;

            // step back one detection mode; the first mode has no predecessor
            final int currentOrdinal = AuthStateStore.ordinal(state.phase);
            final int previousMode;
            if (currentOrdinal != 0) {
                previousMode = 1;
                if (currentOrdinal != 1) {
                    throw new IllegalStateException();
                }
            } else {
                previousMode = 0;
            }
            if (previousMode != 0) {
                state.phase = previousMode;
                positionPresenter.updateRecording(state);
                positionPresenter.updateHeader(state);
            }
        }
    }

    public void onOkClicked(View view) {
        // The state change is applied before the dialog goes away.
        onConfirm();
        dismiss();
    }
}
