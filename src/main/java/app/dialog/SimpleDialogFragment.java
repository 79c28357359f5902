/*
 * Shows a non-cancellable AlertDialog for a SimpleDialogDef read from the arguments under
 * KEY_DIALOG_DEF. onCreateDialog sets the title and the dialog_simple body and keeps the def in
 * dialogDef; onResume then writes the message into R.id.simple_message. No buttons are added and
 * cancellation is turned off on both the fragment and the builder, so back presses and outside
 * taps do not close it. Without a def or an activity it turns off dialog display instead of
 * building a dialog.
 */
package app.dialog;

import app.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import analytics3.AppUtils;
import analytics3.SharedHelper;

public class SimpleDialogFragment extends BaseDialogFragment {

    public SimpleDialogDef dialogDef;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();
        final Bundle bundle = getArguments();
        Dialog dialog = null;
        if (bundle != null) {
            final SimpleDialogDef dialogDef = (SimpleDialogDef) AppUtils.getSerializableOfType(bundle, "KEY_DIALOG_DEF", SimpleDialogDef.class);
            if (dialogDef != null) {
                this.dialogDef = dialogDef;
                // Fragment-level setting that DialogFragment applies to whatever dialog it shows.
                setCancelable(false);
                final Activity activity = getActivity();
                AppUtils.getCallerMethodName();
                if (activity != null) {

                    AppUtils.getCallerMethodName();
                    final LayoutInflater inflater = activity.getLayoutInflater();
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                    final View content = inflater.inflate(R.layout.dialog_simple, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(content);

                    // Same Integer.MIN_VALUE convention for an absent title as in DialogDef.
                    if (dialogDef.titleRes != Integer.MIN_VALUE) {
                        builder.setTitle(dialogDef.titleRes);
                    }
                    builder.setCancelable(false);

                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOwnerActivity(activity);

                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
            }
        }
        // Unlike ErrorDialogFragment there is no fallback dialog: with showsDialog off and null
        // returned, the fragment shows nothing as a dialog.
        if (dialog == null) {

            setShowsDialog(false);

        }

        AppUtils.getCallerMethodName();
        return dialog;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppUtils.getCallerMethodName();
        try {
            final Dialog dialog = getDialog();

            // dialogDef stays null until onCreateDialog has read a def.
            if (dialogDef != null && dialog != null) {
                final TextView messageView = dialog.findViewById(R.id.simple_message);
                // A missing simple_message view or a detached activity throws here and is absorbed
                // by the catch; toString drops any styling from the text.
                messageView.setText(getActivity().getText(dialogDef.messageRes).toString());
            }
        } catch (Exception e) {
            AppUtils.getCallerMethodName();

            SharedHelper.ensureSecondaryInstance();

        }
        AppUtils.getCallerMethodName();
    }
}
