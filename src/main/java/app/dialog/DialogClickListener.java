/*
 * Wraps an optional inner click listener for ErrorDialogFragment's buttons. On each click it first
 * writes the fragment's dismissAction (1 for mode 0, 2 for any other mode), then forwards the
 * click to the inner listener only while the owner fragment still has an activity.
 * ErrorDialogFragment.onDismiss later reads the recorded value to decide which result, if any, to
 * report.
 */
package app.dialog;

import android.content.DialogInterface;

import analytics3.AppUtils;

import java.util.Objects;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public final BaseDialogFragment owner;

    /**
     * Mode 0 comes from the constructor taking a listener (positive button), mode 1 from the one
     * without (negative button); any nonzero value takes the default branch and records 2.
     */
    public int mode;
    public ErrorDialogFragment fragment;

    public final void dispatchClick(final DialogInterface dialog, final int which) {
        AppUtils.getCallerMethodName();

        // The click is still recorded in dismissAction before this check, but a detached owner's
        // inner listener is not run.
        if (owner.getActivity() != null) {
            final DialogInterface.OnClickListener l = listener;
            if (l != null) {
                l.onClick(dialog, which);
            }
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                // Written before dispatch so the value is already in place if the inner listener
                // dismisses the dialog and onDismiss reads it.
                fragment.dismissAction = 1;
                dispatchClick(dialog, which);
                break;
            default:
                fragment.dismissAction = 2;
                dispatchClick(dialog, which);
                break;
        }
    }

    public DialogClickListener(ErrorDialogFragment fragment,
                               ErrorDialogFragment owner, DialogInterface.OnClickListener listener) {
        this(Objects.requireNonNull(owner), listener);
        this.mode = 0;
        this.fragment = fragment;
    }

    public DialogClickListener(ErrorDialogFragment fragment,
                               ErrorDialogFragment owner) {
        this(Objects.requireNonNull(owner), (DialogInterface.OnClickListener) null);
        this.mode = 1;
        this.fragment = fragment;
    }

    /**
     * Base constructor that the other two delegate to before setting mode and fragment; their
     * Objects.requireNonNull makes a null owner throw NullPointerException there.
     */
    public DialogClickListener(BaseDialogFragment owner,
                               DialogInterface.OnClickListener listener) {
        this.owner = owner;

        AppUtils.getCallerMethodName();
        this.listener = listener;
    }

}
