/*
 * Shows a non-cancelable progress dialog whose view is inflated from a layout, while the owning
 * Activity is held only weakly. Text passed to setMessage before onCreate is stored in
 * pendingMessage and replayed once the views exist, and onCreate also applies pendingIndeterminate
 * to the bar. dismiss does nothing once the Activity has been collected or destroyed.
 */
package app.notice;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import jp.co.ixvano.mydocomo.R;

/**
 * AlertDialog variant tied to Activity lifecycle and
 * allowing dynamic message updates.
 */
public final class ActivityProgressDialog extends AlertDialog {

    /**
     * Always true, so onCreate stretches the bar to the full width and hides the message view.
     */
    public final boolean fullWidthBar = true;

    /**
     * A WeakReference does not keep the Activity reachable, so each use re-reads it and stops when
     * it is null.
     */
    public final WeakReference activityRef;

    public ProgressBar progressBar;
    public TextView messageView;

    public CharSequence pendingMessage;
    public boolean pendingIndeterminate;

    public ActivityProgressDialog(Activity activity) {
        super(activity);
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void dismiss() {

        if (activityRef == null) {
            return;
        }
        Object act = activityRef.get();
        if (act == null || ((Activity) act).isDestroyed()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (activityRef == null) {
            return;
        }
        Object act = activityRef.get();
        // If the Activity was collected, onCreate returns before super.onCreate, so the dialog
        // gets no content view.
        if (act == null) {
            return;
        }

        Activity activity = (Activity) act;

        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null, false);

        progressBar = contentView.findViewById(R.id.progressBar);
        messageView = contentView.findViewById(R.id.message_view);

        if (fullWidthBar) {
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            progressBar.setLayoutParams(params);
            messageView.setVisibility(View.GONE);
        }

        // setView runs before super.onCreate so that the alert layout installed there includes
        // contentView.
        setView(contentView);

        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }

        boolean indeterminate = pendingIndeterminate;

        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            pendingIndeterminate = indeterminate;
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(getContext(), R.color.progress_overlay_scrim)));
        getWindow().setDimAmount(0.25f);

        // With both off, back presses and outside touches cannot close the dialog; only dismiss
        // can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        super.onCreate(savedInstanceState);
    }

    /**
     * Sets the dialog message text.
     *
     * @param msg message content
     */
    @Override
    public final void setMessage(CharSequence msg) {

        // Before onCreate, progressBar is still null, so the text waits in pendingMessage.
        if (progressBar != null) {
            messageView.setText(msg);
        } else {
            pendingMessage = msg;
        }
    }
}
