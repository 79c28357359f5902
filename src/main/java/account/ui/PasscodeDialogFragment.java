/*
 * Runs a four-digit passcode confirmation dialog. Digit and delete keys share one
 * PasscodeKeyListener of type 0, which calls addValue or removes the last digit. filled counts the
 * digits entered; each digit is stored in values and shown by checking the matching box. After the
 * fourth digit a TaskRunner is posted 500 ms later. dismiss is deferred while the fragment is not
 * resumed, and onResume completes it.
 */
package account.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.R;
import alert.DialogParams;
import app.dispatch.TaskRunner;
import app.nav.DialogBuilder;
import app.ui.ActionClickListener2;
import app.ui.LayoutListener;
import app.util2.AppUtils;

public class PasscodeDialogFragment extends DialogFragment {
    /**
     * Told to refresh its switches when the dialog is cancelled.
     */
    public PasscodeSettingFragment callback;
    public RelativeLayout container;
    /**
     * Set when dismiss is called while the fragment is not resumed, and consumed by onResume.
     */
    public boolean dismissPending = false;
    public final CheckBox[] boxes = new CheckBox[4];
    /**
     * Number of digits entered, from 0 to 4; it is also the index of the next slot in boxes and
     * values.
     */
    public int filled = 0;
    public String[] values = new String[4];
    public final PasscodeKeyListener keyListener = new PasscodeKeyListener(this, 0);
    public String pending = "";
    public View rootView;
    public TextView title;
    public TextView message;

    /**
     * Adds one digit. For example, with filled 2, a digit 7 checks boxes[2], stores "7" in
     * values[2] and makes filled 3. A fifth digit is ignored because filled is already 4.
     */
    public static void addValue(PasscodeDialogFragment passcodeDialogFragment, Object digit) {
        int filled = passcodeDialogFragment.filled;
        if (filled >= 0 && 4 > filled) {
            String digitText;
            try {
                digitText = digit.toString();
            } catch (Exception ignored) {
                return;
            }
            if (TextUtils.isEmpty(digitText)) {
                return;
            }
            passcodeDialogFragment.boxes[passcodeDialogFragment.filled].setChecked(true);
            String[] stored = passcodeDialogFragment.values;
            int index = passcodeDialogFragment.filled;
            stored[index] = digitText;
            passcodeDialogFragment.filled = index + 1;
            // Only the fourth digit posts the task; it runs on the main looper after 500 ms, and
            // digits arriving meanwhile are rejected by the range check.
            if (passcodeDialogFragment.filled >= 4) {
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(11, passcodeDialogFragment), 500L);
            }
        }
    }

    /**
     * Needs all four boxes to be looked up first. It resets the count and gives values a fresh
     * empty array.
     */
    public final void clearSelection() {
        for (CheckBox checkBox : this.boxes) {
            checkBox.setChecked(false);
        }
        this.filled = 0;
        this.values = new String[4];
    }

    /**
     * On phone layouts, moves the content down when the container is shorter than expected. A
     * one-line message, or no message view, is compared with dialogDefaultHeight, and more lines
     * with dialogTwoLineHeight. For example, a one-line message in a container shorter than
     * dialogDefaultHeight gets the loginDialogMarginMax top margin, while a taller message gets
     * dialogDefaultMargin.
     */
    public final void adjustMessageMargin() {
        // Tablets return before container is read, and container is only set on phone layouts.
        if (AppUtils.isTabletLayout((MyDocomoApplication) getActivity().getApplication())) {
            return;
        }
        int height = this.container.getHeight();
        int defaultHeight = (int) getResources().getDimension(R.dimen.dialogDefaultHeight);
        TextView messageView = this.message;
        if (height < ((messageView == null || messageView.getLineCount() == 1) ? defaultHeight : (int) getResources().getDimension(R.dimen.dialogTwoLineHeight))) {
            LinearLayout linearLayout = (LinearLayout) this.rootView.findViewById(R.id.dialog_content);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            int topMargin = (int) getResources().getDimension(R.dimen.dialogDefaultMargin);
            TextView messageText = this.message;
            if (messageText != null && messageText.getLineCount() == 1) {
                topMargin = (int) getResources().getDimension(R.dimen.loginDialogMarginMax);
            }
            // Only the top margin changes; the other margins are kept.
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, topMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            linearLayout.setLayoutParams(marginLayoutParams);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final void dismiss() {
        // Dismissing while not resumed is recorded instead, so it happens on the next onResume.
        if (isResumed()) {
            super.dismiss();
        } else {
            this.dismissPending = true;
        }
    }

    @Override // androidx.fragment.app.DialogFragment, android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (this.callback != null) {
            this.callback.refreshSwitches();
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.activati_passda_confirm_dialog, (ViewGroup) null);
        dialogBuilder.params.view = this.rootView;
        // With cancelable false and no outside-touch cancel below, neither the back key nor an
        // outside tap cancels the dialog.
        dialogBuilder.params.cancelable = false;
        Dialog dialog = dialogBuilder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        this.title = (TextView) this.rootView.findViewById(R.id.title);
        this.title.setText(R.string.dialog_confirm_passcode_title);
        this.message = (TextView) this.rootView.findViewById(R.id.message);
        this.message.setText(R.string.dialog_confirm_passcode_message);
        CheckBox[] checkBoxes = this.boxes;
        checkBoxes[0] = (CheckBox) this.rootView.findViewById(R.id.passcode1);
        checkBoxes[1] = (CheckBox) this.rootView.findViewById(R.id.passcode2);
        checkBoxes[2] = (CheckBox) this.rootView.findViewById(R.id.passcode3);
        checkBoxes[3] = (CheckBox) this.rootView.findViewById(R.id.passcode4);
        // Runs after the four boxes are found, since clearSelection unchecks each of them.
        clearSelection();
        // Every digit and the delete key share one listener, and each digit button's tag supplies
        // its value.
        this.rootView.findViewById(R.id.numbtn1).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn2).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn3).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn4).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn5).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn6).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn7).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn8).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn9).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.numbtn0).setOnClickListener(this.keyListener);
        this.rootView.findViewById(R.id.delnum).setOnClickListener(this.keyListener);
        ((TextView) this.rootView.findViewById(R.id.cancel_button)).setOnClickListener(new ActionClickListener2(15, this));
        if (!AppUtils.isTabletLayout(getContext())) {
            this.container = (RelativeLayout) this.rootView.findViewById(R.id.dialog_layout);
            // Only phone layouts register a layout listener and set container.
            this.container.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(1, this));
        }
        return dialog;
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Clears the flag before dismissing; because the fragment is now resumed, dismiss goes
        // through at once.
        if (this.dismissPending) {
            this.dismissPending = false;
            dismiss();
        }
    }
}
