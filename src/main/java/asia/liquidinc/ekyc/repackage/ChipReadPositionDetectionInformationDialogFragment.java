/*
 * Shows a confirm dialog whose texts, icon and buttons come from a PositionDialogType named in the
 * fragment arguments. On attach it binds to a fragment implementing
 * ChipReadPositionDetectionMarker. The button handlers cast that fragment to
 * ChipReadPositionFragment to reach its ChipPositionPresenter and the shared PositionState.
 * Positive and cancel both run toggleSide, while negative acts on the kind of the recorded
 * position.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.common.ui.customizable.widget.LiquidNegativeButton;
import asia.liquidinc.ekyc.applicant.document.chip.support.ChipReadPositionDetectionActivity;

/**
 * {@link #onNegativeClicked()}、{@link #onPositiveClicked()}、
 * {@link #onCancelled()}処理から、
 * {@link ChipPositionPresenter}を参照してロジックをコールバックする。
 *
 * {@link #onCreate(Bundle)}処理の際の
 * {@link androidx.fragment.app.Fragment#getArguments()}に
 * {@link DialogMode}の名前を渡す必要がある。
 */
public class ChipReadPositionDetectionInformationDialogFragment extends BaseConfirmDialog {
    public PositionDialogType mode;
    /**
     * Bound in onAttach; attaching throws if no matching fragment is found, so it is set once
     * handlers can run.
     */
    public ChipReadPositionDetectionMarker presenter;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        final Fragment fragment = FragmentFinder.findFragment(this, ChipReadPositionDetectionMarker.class);
        if (fragment instanceof ChipReadPositionDetectionMarker) {
            presenter = (ChipReadPositionDetectionMarker) fragment;
        } else {
            throw new IllegalArgumentException("not implementation: " + getDialogTag());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // An unknown name makes valueOf throw IllegalArgumentException. With no arguments at
            // all, mode stays null and no resource ids are set here.
            mode = PositionDialogType.valueOf(args.getString("name"));
            this.titleResId = mode.titleResId;
            this.messageResId = mode.messageResId;
            this.positiveResId = mode.positiveResId;
            this.iconResId = mode.iconResId;
            this.negativeResId = mode.negativeResId;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 本文が空ならGoneにする
        final TextView message = dialog.findViewById(R.id.al_app_dialog_content_tv_message);
        if (TextUtils.isEmpty(message.getText())) {
            message.setVisibility(View.GONE);
        }

        // Both the fragment flag and the Dialog's own flag are cleared, so back presses and
        // outside touches do not dismiss it.
        setCancelable(false);
        dialog.setCancelable(false);

        final boolean npVisible;
        // The negative-dismiss button is shown only when negativeResId is non-zero; a mode with 0
        // hides it.
        npVisible = this.negativeResId != 0;
        final LiquidNegativeButton positive = (LiquidNegativeButton) dialog.findViewById(
                R.id.al_app_dialog_btn_dismiss_negative);
        positive.setVisibility(npVisible ? View.VISIBLE : View.GONE);

        return dialog;
    }

    @Override
    public final void onPositiveClicked() {
        toggleSide();
    }

    @Override
    public final void onNegativeClicked() {
        // The cast throws ClassCastException if the bound fragment implements the marker but is
        // another class.
        final ChipPositionPresenter positionPresenter = ((ChipReadPositionFragment) presenter).presenter;
        final PositionState positionState = positionPresenter.dependencies.interactor.sessionHolder.state;
        final PositionEvent positionEvent = positionState.position != null ? positionState.position.kind : null;
        if (positionEvent != null) {
            // Nothing happens when no position is recorded. Kind ordinal 0 posts
            // POSITION_REMEMBERED and finishes recording. Ordinal 1 clears the position and
            // finishes the hosting activity. Other ordinals are ignored.
            final int ordinal = positionEvent.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    positionState.position = null;
                    ((ChipReadPositionDetectionActivity) positionPresenter.activity).finish();
                }
            } else {
                positionPresenter.dependencies.events.post(PositionEvent.POSITION_REMEMBERED);
                ((ChipReadPositionFragment) presenter).finishRecording();
            }
        }
    }

    @Override
    public final void onCancelled() {
        toggleSide();
    }

    /**
     * Clears the recorded position, then checks AuthStateStore.ordinal(phase). With 0 nothing else
     * happens. With 1 the phase is written as 1 and recording, then header, are refreshed. Any
     * other value throws.
     */
    private void toggleSide() {
        final ChipPositionPresenter positionPresenter = ((ChipReadPositionFragment) presenter).presenter;
        final PositionState positionState = positionPresenter.dependencies.interactor.sessionHolder.state;
        // Cleared before the check, so the position is lost even when the check throws.
        positionState.position = null;
        final int ordinal = AuthStateStore.ordinal(positionState.phase);
        final int newSide;
        if (ordinal != 0) {
            newSide = 1;
            if (ordinal != 1) {
                throw new IllegalStateException();
            }
        } else {
            newSide = 0;
        }
        if (newSide != 0) {
            positionState.phase = newSide;
            positionPresenter.updateRecording(positionState);
            positionPresenter.updateHeader(positionState);
        }
    }

    @Override
    public final String getDialogTag() {
        return "document.chip.support.ui.ChipReadPositionDetectionInformationDialogFragment";
    }
}
