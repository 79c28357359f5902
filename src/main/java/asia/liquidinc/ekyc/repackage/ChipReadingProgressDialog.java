/*
 * Full-screen, non-cancelable progress dialog for chip reading whose title, message, icon and
 * action button are driven by a ReadState. The state arrives through the fragment arguments, or
 * through the saved instance state after recreation, and is re-applied by setViewModel once the
 * views exist. One state schedules a DelayedStateRunnable on the main looper after 1.5 seconds.
 * Every path that replaces or tears down the view cancels that pending runnable, so at most one is
 * ever queued. The host fragment must implement ChipDialogListener, which receives the dialog's
 * callbacks.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The state constant is the value stored under key "viewModel" when state is saved.
 */
public class ChipReadingProgressDialog extends DialogFragment {
    public static final int DEFAULT_STATE = 0;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public ProgressBar progressBar;
    public Button actionButton;
    public ChipDialogListener listener;
    /**
     * True only between onCreateDialog and onDestroyView; setViewModel touches the views only
     * while it is set.
     */
    public boolean isViewCreated = false;
    public ReadState viewModel;
    public Handler handler;
    public DelayedStateRunnable pendingRunnable;

    public ChipReadingProgressDialog() {
    }

    /**
     * Always stores the state; before the views exist it stops here, and onCreateDialog applies it
     * later. The progress bar is hidden on every call.
     */
    public final void setViewModel(ReadState viewModel) {
        this.viewModel = viewModel;
        if (!isViewCreated) {
            return;
        }
        titleView.setText(viewModel.titleRes);
        messageView.setText(viewModel.messageRes);
        iconView.setImageResource(viewModel.iconRes);
        actionButton.setVisibility(viewModel.visibility);
        progressBar.setVisibility(View.GONE);
        // Cancels any runnable queued by an earlier state so an old delayed step cannot fire after
        // the state has changed.
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            handler = null;
            pendingRunnable = null;
        }
        ReadState current = viewModel;
        // Switches on the constant's position, not its name: position 2 is the third declared
        // ReadState.
        switch (current.ordinal()) {
            case 2:
                // Sets the icon's drawable level from an integer resource, then queues the delayed
                // runnable for 1500 ms.
                iconView.setImageLevel(getResources().getInteger(2131427344));
                handler = new Handler(Looper.getMainLooper());
                pendingRunnable = new DelayedStateRunnable(this);
                handler.postDelayed(pendingRunnable, 1500L);
                break;
            default:
        }

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Looks for an enclosing fragment that implements ChipDialogListener.
        Fragment parent = FragmentFinder.findFragment(this, ChipDialogListener.class);
        // The host must implement ChipDialogListener; if it does not, attaching throws.
        if (!(parent instanceof ChipDialogListener)) {
            throw new IllegalArgumentException("not implementation: document.chip.he.ui.ChipReadingDialogFragment");
        }
        listener = (ChipDialogListener) parent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they must hold a "viewModel" string naming a ReadState constant, or
        // valueOf throws.
        BaseBundle args = getArguments();
        if (args != null) {
            viewModel = ReadState.valueOf(args.getString("viewModel"));
        }

    }

    /**
     * Requires viewModel to be set already, because setViewModel reads its fields right away.
     */
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Dialog dialog = new Dialog(activity);
        WindowUtils.applySecureFlag(dialog);
        dialog.setContentView(2131558621);
        Window window = dialog.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT, so the window fills the screen; the transparent background lets
            // the layout draw its own backdrop.
            window.setLayout(-1, -1);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Not cancelable, so neither back nor an outside touch closes the dialog; it closes only
        // through code.
        setCancelable(false);
        titleView = dialog.findViewById(2131363323);
        messageView = dialog.findViewById(2131363324);
        iconView = dialog.findViewById(2131363325);
        progressBar = dialog.findViewById(2131363326);
        actionButton = dialog.findViewById(2131363322);
        actionButton.setOnClickListener(new DialogButtonClickListener(this));
        // The flag must be set before setViewModel, or that call would only store the state and
        // leave the views blank.
        isViewCreated = true;
        setViewModel(viewModel);
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes later setViewModel calls store the state without touching
        // released views.
        isViewCreated = false;
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            handler = null;
            pendingRunnable = null;
        }

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
            handler = null;
            pendingRunnable = null;
        }

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the constant's name; this throws if no state was ever set.
        outState.putString("viewModel", viewModel.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The restored state replaces whatever came from the arguments and is re-applied to
            // the fresh views.
            ReadState restored = viewModel = ReadState.valueOf(savedInstanceState.getString("viewModel"));
            setViewModel(restored);
        }

        super.onViewStateRestored(savedInstanceState);
    }
}
