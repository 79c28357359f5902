/*
 * Shows an error AlertDialog described by the DialogDef in the arguments under KEY_DIALOG_DEF, its
 * message formatted from the string ids in KEY_ARGS and any text in KEY_ERROR_CODE. onCreateDialog
 * builds the dialog and sets dialogDef, which onResume needs to re-render the message, attach a
 * DialogHeightAdjuster, log the screen through openHelp and restyle the buttons. Clicks pass
 * through DialogClickListener, which sets dismissAction to 1 for positive or 2 for negative.
 * onDismiss saves that value under KEY_DISMISS_ACTION, clears the host's dialog state and, for a
 * nonzero action, reports def and action to the host's content fragment or to the activity.
 */
package app.dialog;

import app.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics3.AppUtils;
import analytics3.SharedHelper;

import app.ui.fragment.BaseFragment;
import app.ui2.BaseActivity;


import java.text.MessageFormat;

/**
 * Callers must put the def and optional arguments in the bundle before the fragment is shown;
 * without a def it shows the plain framework dialog and reports nothing when dismissed.
 */
public class ErrorDialogFragment extends BaseDialogFragment {

    /**
     * 0 means no button was clicked, as when the dialog closes without a button press; onDismiss
     * then delivers no result.
     */
    public static final int DEFAULT_DISMISS_ACTION = 0;

    /**
     * Set only by onCreateDialog once a def is read from the arguments; while it is null, onResume
     * skips tracking and message rendering.
     */
    public DialogDef dialogDef;

    /**
     * Written by DialogClickListener before the click is forwarded: 1 for the positive button, 2
     * for the negative; copied into the arguments and read back in onDismiss.
     */
    public int dismissAction = DEFAULT_DISMISS_ACTION;

    /**
     * Logs a screen view named after the def, e.g. SD040 gives the tag "SD040"; nothing is logged
     * for a null def or for DIALOG_NULL, which no case matches.
     */
    public final void openHelp(DialogDef dialogDef) {

        AppUtils.getCallerMethodName();

        String stcode = null;
        if (dialogDef != null) {
            AppUtils.getCallerMethodName();
            // Each case maps a constant to its own name; a constant added to DialogDef without a
            // case here leaves stcode null.
            switch (dialogDef) {
                case SD003:
                    stcode = "SD003";
                    break;
                case SD004:
                    stcode = "SD004";
                    break;
                case SD005:
                    stcode = "SD005";
                    break;
                case SD006:
                    stcode = "SD006";
                    break;
                case SD007:
                    stcode = "SD007";
                    break;
                case SD008:
                    stcode = "SD008";
                    break;
                case SD009:
                    stcode = "SD009";
                    break;
                case SD010:
                    stcode = "SD010";
                    break;
                case SD011:
                    stcode = "SD011";
                    break;
                case SD012:
                    stcode = "SD012";
                    break;
                case SD013:
                    stcode = "SD013";
                    break;
                case SD014:
                    stcode = "SD014";
                    break;
                case SD015:
                    stcode = "SD015";
                    break;
                case SD016:
                    stcode = "SD016";
                    break;
                case SD017:
                    stcode = "SD017";
                    break;
                case SD018:
                    stcode = "SD018";
                    break;
                case SD019:
                    stcode = "SD019";
                    break;
                case SD020:
                    stcode = "SD020";
                    break;
                case SD021:
                    stcode = "SD021";
                    break;
                case SD022:
                    stcode = "SD022";
                    break;
                case SD023:
                    stcode = "SD023";
                    break;
                case SD024:
                    stcode = "SD024";
                    break;
                case SD025:
                    stcode = "SD025";
                    break;
                case SD026:
                    stcode = "SD026";
                    break;
                case SD027:
                    stcode = "SD027";
                    break;
                case SD028:
                    stcode = "SD028";
                    break;
                case SD029:
                    stcode = "SD029";
                    break;
                case SD033:
                    stcode = "SD033";
                    break;
                case SD034:
                    stcode = "SD034";
                    break;
                case SD035:
                    stcode = "SD035";
                    break;
                case SD036:
                    stcode = "SD036";
                    break;
                case SD037:
                    stcode = "SD037";
                    break;
                case SD038:
                    stcode = "SD038";
                    break;
                case SD039:
                    stcode = "SD039";
                    break;
                case SD040:
                    stcode = "SD040";
                    break;
                case SD041:
                    stcode = "SD041";
                    break;
                case SD042:
                    stcode = "SD042";
                    break;
                case SD043:
                    stcode = "SD043";
                    break;
                case SD044:
                    stcode = "SD044";
                    break;
                case SD045:
                    stcode = "SD045";
                    break;
                case SD046:
                    stcode = "SD046";
                    break;
                case SD047:
                    stcode = "SD047";
                    break;
                case SD048:
                    stcode = "SD048";
                    break;
                case SD049:
                    stcode = "SD049";
                    break;
                case SD050:
                    stcode = "SD050";
                    break;
                case SD051:
                    stcode = "SD051";
                    break;
                case SD052:
                    stcode = "SD052";
                    break;
                case SD053:
                    stcode = "SD053";
                    break;
                case SD054:
                    stcode = "SD054";
                    break;
                case SD055:
                    stcode = "SD055";
                    break;
                case SD056:
                    stcode = "SD056";
                    break;
                case SD057:
                    stcode = "SD057";
                    break;
                case SD058:
                    stcode = "SD058";
                    break;
                case SD059:
                    stcode = "SD059";
                    break;
                case SD061:
                    stcode = "SD061";
                    break;
                case SD062:
                    stcode = "SD062";
                    break;
                case SD063:
                    stcode = "SD063";
                    break;
                case SD064:
                    stcode = "SD064";
                    break;
                case SD065:
                    stcode = "SD065";
                    break;
                case SD066:
                    stcode = "SD066";
                    break;
                case SD067:
                    stcode = "SD067";
                    break;
                case SD068:
                    stcode = "SD068";
                    break;
                case SD069:
                    stcode = "SD069";
                    break;
                case SD070:
                    stcode = "SD070";
                    break;
                case SD071:
                    stcode = "SD071";
                    break;
                case SD072:
                    stcode = "SD072";
                    break;
                case SD073:
                    stcode = "SD073";
                    break;
                case SD074:
                    stcode = "SD074";
                    break;
                case SD075:
                    stcode = "SD075";
                    break;
                case SD076:
                    stcode = "SD076";
                    break;
                case SD077:
                    stcode = "SD077";
                    break;
                case SD078:
                    stcode = "SD078";
                    break;
                case SD079:
                    stcode = "SD079";
                    break;
                case SD080:
                    stcode = "SD080";
                    break;
                case SD081:
                    stcode = "SD081";
                    break;
                case SD082:
                    stcode = "SD082";
                    break;
                case SD083:
                    stcode = "SD083";
                    break;
                case SD084:
                    stcode = "SD084";
                    break;

            }
            AppUtils.getCallerMethodName();
            // Catches the unmatched case, where stcode is still null.
            if (!AppUtils.isBlank(stcode)) {
                app.util4.AppUtils.trackScreenView(getContext(), stcode);
            }
        }

        AppUtils.getCallerMethodName();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppUtils.getCallerMethodName();

        // Missing arguments, a missing def or no attached activity leave dialog null, and the
        // block at the end falls back to the framework's plain dialog.
        Bundle bundle = getArguments();
        Dialog dialog = null;

        if (bundle != null) {
            DialogDef dialogDef = (DialogDef) AppUtils.getSerializableOfType(bundle, "KEY_DIALOG_DEF", DialogDef.class);
            if (dialogDef != null) {
                this.dialogDef = dialogDef;

                // Stays null for three-argument DialogDef entries, whose buttonAction is null.
                DialogInterface.OnClickListener action = null;
                if (dialogDef.buttonAction != null) {
                    action = dialogDef.buttonAction.listener;
                }
                // Both may be absent; a null array and a blank code each skip their formatting
                // step below.
                final int[] args = bundle.getIntArray("KEY_ARGS");
                final String errorCode = bundle.getString("KEY_ERROR_CODE");
                final FragmentActivity activity = getActivity();
                // Mode 0: a click records dismissAction 1 and then runs action, if any.
                final DialogInterface.OnClickListener positiveListener = new DialogClickListener(this, this, action);
                // Mode 1: a click records dismissAction 2 and forwards to no inner listener.
                final DialogInterface.OnClickListener negativeListener = new DialogClickListener(this, this);

                AppUtils.getCallerMethodName();
                if (activity != null) {
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();
                    final LayoutInflater inflater = activity.getLayoutInflater();
                    AppUtils.getCallerMethodName();
                    AppUtils.getCallerMethodName();

                    final View content = inflater.inflate(R.layout.dialog_error, null);
                    // If the layout or its message view is missing, the dialog is still built,
                    // only without message text.
                    if (content != null) {
                        final TextView messageView = content.findViewById(R.id.message);
                        if (messageView != null) {
                            // Example: a message resource containing {0} and {1} with KEY_ARGS
                            // holding two string ids gets those two strings substituted in order;
                            // a null or empty array leaves the message unformatted.
                            String msg = activity.getString(dialogDef.messageRes);
                            if (args != null) {
                                if (args.length > 0) {
                                    final String[] values = new String[args.length];
                                    for (int i = 0; i < args.length; i++) {
                                        values[i] = activity.getString(args[i]);
                                    }
                                    // MessageFormat treats single quotes as escapes, so a literal
                                    // apostrophe in a formatted message resource has to be written
                                    // twice.
                                    msg = MessageFormat.format(msg, (Object[]) values);
                                }
                            }

                            if (!AppUtils.isBlank(errorCode)) {
                                // The error_with_code resource receives the formatted message as
                                // {0} and the code as {1}.
                                msg = MessageFormat.format(activity.getString(R.string.error_with_code), msg, errorCode);
                            }

                            messageView.setText(msg);
                        }
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(content);
                    // Integer.MIN_VALUE is DialogDef's marker for an absent part, so DIALOG_NULL
                    // gets no title.
                    if (dialogDef.titleRes != Integer.MIN_VALUE) {
                        builder.setTitle(dialogDef.titleRes);
                    }
                    // Every DialogDef constructor sets a real resource here, so the positive
                    // button is always added.
                    if (dialogDef.positiveButtonRes != Integer.MIN_VALUE) {
                        if (action != null) {
                            builder.setPositiveButton(dialogDef.positiveButtonRes, action);
                        } else {
                            builder.setPositiveButton(dialogDef.positiveButtonRes, null);
                        }
                    }
                    // Only three-argument entries carry a negative button; two-argument entries
                    // and DIALOG_NULL keep MIN_VALUE and get none.
                    if (dialogDef.negativeButtonRes != Integer.MIN_VALUE) {
                        builder.setNegativeButton(dialogDef.negativeButtonRes, null);
                    }

                    // Replace the button listeners with ones that record the dismiss action
                    AppUtils.getCallerMethodName();
                    int n = dialogDef.positiveButtonRes;
                    if (n != Integer.MIN_VALUE) {
                        // The builder keeps one listener per button, so this overrides the one set
                        // above; the def's action still runs inside positiveListener.
                        builder.setPositiveButton(n, positiveListener);
                    }
                    AppUtils.getCallerMethodName();
                    n = dialogDef.negativeButtonRes;
                    if (n != Integer.MIN_VALUE) {
                        // A negative click records 2 and is then closed by the AlertDialog's
                        // default button handling, with no inner listener.
                        builder.setNegativeButton(n, negativeListener);
                    }
                    AppUtils.getCallerMethodName();

                    AppUtils.getCallerMethodName();
                    dialog = builder.create();
                    // Outside taps no longer close the dialog; a back press still can, which
                    // leaves dismissAction at 0.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOwnerActivity(activity);
                    AppUtils.getCallerMethodName();
                }
                AppUtils.getCallerMethodName();
            }
        }

        // Fallback when arguments, def or activity was missing above.
        if (dialog == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        }

        AppUtils.getCallerMethodName();
        return dialog;
    }

    /**
     * Clears the host's active dialog reference. Any activity that is a DialogButtonListener must also be a
     * BaseActivity, or the cast throws.
     */
    @Override
    public final void onDestroyView() {

        AppUtils.getCallerMethodName();
        final FragmentActivity activity = getActivity();
        // The host is only touched when the activity implements DialogButtonListener; otherwise
        // only the superclass runs.
        if (activity instanceof DialogButtonListener) {
            final BaseActivity host = (BaseActivity) activity;
            AppUtils.getCallerMethodName();
            // Also cleared in onDismiss; whichever of the two runs first drops the reference.
            host.errorDialogFragment = null;
            AppUtils.getCallerMethodName();
        }
        super.onDestroyView();

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppUtils.getCallerMethodName();
        final FragmentActivity activity = getActivity();
        // Without a DialogButtonListener host or without arguments, dismissal reports nothing and
        // only the superclass runs.
        if (activity instanceof DialogButtonListener) {

            final Bundle bundle = getArguments();
            if (bundle != null) {
                // Saved into the arguments and read back below from the same getArguments()
                // bundle, so action ends up equal to dismissAction whenever the def is readable.
                bundle.putInt("KEY_DISMISS_ACTION", dismissAction);
                final BaseActivity host = (BaseActivity) activity;
                AppUtils.getCallerMethodName();
                DialogDef shownDef = null;
                host.errorDialogFragment = null;
                AppUtils.getCallerMethodName();
                // Stays 0, which suppresses the callback, unless a def is found in the arguments.
                int action = 0;
                // Cleared along with errorDialogFragment before any result is delivered.
                host.dialogPending = false;
                AppUtils.getCallerMethodName();
                AppUtils.getCallerMethodName();
                final Bundle defArgs = getArguments();
                if (defArgs != null) {
                    final DialogDef def = (DialogDef) AppUtils.getSerializableOfType(defArgs, "KEY_DIALOG_DEF", DialogDef.class);
                    if (def != null) {
                        shownDef = def;
                    }
                }
                AppUtils.getCallerMethodName();
                if (shownDef != null) {
                    AppUtils.getCallerMethodName();
                    final Bundle actionArgs = getArguments();
                    if (actionArgs != null) {
                        // Example: a positive click set dismissAction to 1, which was stored above
                        // and is read back here as 1.
                        action = actionArgs.getInt("KEY_DISMISS_ACTION");
                    }
                    AppUtils.getCallerMethodName();
                }
                // Let the current fragment handle the result, else the activity
                if (action != 0) {
                    // A BaseFragment result gets onItemSelected; any other result, including null,
                    // routes the call to the activity's onDialogButton.
                    final Fragment fragment = host.findContentFragment();
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onItemSelected(shownDef, action);
                    } else {
                        host.onDialogButton(shownDef, action);
                    }
                }
                AppUtils.getCallerMethodName();
            }
        }
        // The superclass dismissal runs only after the result has been delivered.
        super.onDismiss(dialog);

        AppUtils.getCallerMethodName();
    }

    @Override
    public final void onResume() {
        // Runs on every resume, so the screen view is logged again and the message rebuilt each
        // time the fragment resumes.
        super.onResume();
        AppUtils.getCallerMethodName();
        // Any exception in this block is caught and not rethrown, so onResume itself does not
        // fail.
        try {
            final Dialog dialog = getDialog();

            final DialogDef dialogDef = this.dialogDef;

            if (dialogDef != null && dialog != null) {

                openHelp(dialogDef);

                final TextView messageView = dialog.findViewById(R.id.message);

                if (messageView != null) {
                    // Same formatting as in onCreateDialog; missing arguments make this throw,
                    // which the catch below absorbs.
                    final int[] args = getArguments().getIntArray("KEY_ARGS");
                    String msg = getString(this.dialogDef.messageRes);
                    if (args != null) {
                        if (args.length > 0) {
                            final String[] values = new String[args.length];
                            for (int i = 0; i < args.length; i++) {
                                values[i] = getString(args[i]);
                            }
                            msg = MessageFormat.format(msg, (Object[]) values);
                        }
                    }

                    final String errorCode = getArguments().getString("KEY_ERROR_CODE");
                    if (!AppUtils.isBlank(errorCode)) {
                        msg = MessageFormat.format(getString(R.string.error_with_code), msg, errorCode);
                    }

                    messageView.setText(msg);
                    // Lets the message scroll inside its view when the text is taller than the
                    // view.
                    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

                    AppUtils.getCallerMethodName();
                    // Registered after setText so the next pre-draw pass sees the new line count;
                    // the adjuster removes itself after that pass.
                    messageView.getViewTreeObserver().addOnPreDrawListener(new DialogHeightAdjuster(this, messageView));
                    AppUtils.getCallerMethodName();
                }
            }
            // Buttons are restyled here rather than in onCreateDialog because AlertDialog creates
            // its button views only when it is shown.
            if (dialog instanceof AlertDialog) {
                final AlertDialog alertDialog = (AlertDialog) dialog;
                final Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (button != null) {
                    button.setSoundEffectsEnabled(true);
                    // Turns off the all-caps transform so the button labels appear as written in
                    // their resources.
                    button.setAllCaps(false);
                }
                final Button button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (button2 != null) {
                    button2.setSoundEffectsEnabled(true);
                    button2.setAllCaps(false);
                }
            }
        } catch (Exception e) {
            AppUtils.getCallerMethodName();

            SharedHelper.ensureSecondaryInstance();

        }
        AppUtils.getCallerMethodName();
    }

}
