/*
 * A non-cancelable dialog with a four-box passcode keypad. `onCreate` reads "mode" and picks the
 * analytics screen name. `onCreateView` inflates the layout and binds the four digit boxes. It
 * wires eleven keypad views to one shared PasscodeKeyListener and shows the extra link only in
 * mode 8. It also paints any stored error message. In modes 1 and 8 it asks the host activity to
 * show its lock view after ten or more app-lock errors. The entry state in filledCount and digits
 * is reset by `clearDigits`. `onResume` logs the screen once, and `onViewCreated` posts a task
 * after the view is created.
 */
package account.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Timer;

import androidx.core.content.ContextCompat;
import app.nav.TaskRunnable;
import app.ui.ActionClickListener2;
import app.ui.DelayedTask;
import app.ui.LayoutListener;
import app.util2.AppUtils;
import app.widget.AnalyticsTracker;
import jp.co.ixvano.mydocomo.MyDocomoApplication;
import jp.co.ixvano.mydocomo.activity.PasscodeAuthenticationActivity;

public class PasscodeDialogFragment2 extends BaseDialogFragment {
    /**
     * Set only when the attaching context implements PasscodeCallback. Otherwise it stays null and
     * the lock-view step is skipped.
     */
    public PasscodeCallback callback;
    /**
     * Filled in `onCreateView`, so `clearDigits` needs the view to exist or it hits a null
     * element.
     */
    public final CheckBox[] digitBoxes = new CheckBox[4];
    /**
     * The number of boxes shown as checked. `onCreateView` re-checks the first filledCount boxes,
     * so a recreated view keeps the progress, and the value must stay within 0 to 4.
     */
    public int filledCount = 0;
    public DelayedTask pendingTask = null;
    public Timer timer = null;
    public final Handler handler = new Handler(Looper.myLooper());
    public String[] digits = new String[4];
    public String digitBuffer = "";
    public final PasscodeKeyListener keypadListener = new PasscodeKeyListener(this, 1);
    public View rootView;
    public String errorMessage;
    public int mode;
    /**
     * -1 means "not set", and `onCreateView` replaces it with a default colour resource before
     * use.
     */
    public int errorColor = -1;
    public boolean loggedScreen = false;
    public String screenName = null;
    public final BiometricAuthCallback biometricCallback = new BiometricAuthCallback(this);

    /**
     * The timer is cancelled first, so its scheduled tasks are discarded before the dialog is
     * dismissed.
     */
    public final void stopAndDismiss() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        onDismiss(getDialog());
    }

    public final void clearDigits() {
        for (CheckBox checkBox : this.digitBoxes) {
            checkBox.setChecked(false);
        }
        this.filledCount = 0;
        // A fresh array replaces the old one instead of clearing its entries.
        this.digits = new String[4];
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PasscodeCallback) {
            this.callback = (PasscodeCallback) context;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mode = getArguments().getInt("mode");
        // Modes 1 and 8 share one screen name, and every other mode uses the other.
        if (this.mode == 1 || this.mode == 8) {
            this.screenName = "passcode_inset";
        } else {
            this.screenName = "passcode_setting_off";
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity());
        // Feature 1 is Window.FEATURE_NO_TITLE, and the transparent background lets the layout
        // draw its own frame.
        dialog.getWindow().requestFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside-touch cancelling are turned off, so key handling goes through
        // BackKeyListener2 alone.
        dialog.setOnKeyListener(new BackKeyListener2(this));
        dialog.setContentView(2131558647);
        return dialog;
    }

    @Override
    // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        this.rootView = layoutInflater.inflate(2131558647, viewGroup, false);
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(2, this));
        this.digitBoxes[0] = this.rootView.findViewById(2131363595);
        this.digitBoxes[1] = this.rootView.findViewById(2131363596);
        this.digitBoxes[2] = this.rootView.findViewById(2131363597);
        this.digitBoxes[3] = this.rootView.findViewById(2131363598);
        // Restores checked boxes for digits already entered, for example two boxes when
        // filledCount is 2.
        for (int i = 0; i < this.filledCount; i++) {
            this.digitBoxes[i].setChecked(true);
        }
        this.rootView.findViewById(2131363599).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363600).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363601).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363602).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363603).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363604).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363605).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363606).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363607).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363608).setOnClickListener(this.keypadListener);
        this.rootView.findViewById(2131363609).setOnClickListener(this.keypadListener);
        TextView titleView = this.rootView.findViewById(2131362083);
        TextView messageView = this.rootView.findViewById(2131362080);
        messageView.setGravity(Gravity.CENTER);
        titleView.setText(2131822773);
        messageView.setText(2131822758);
        TextView linkView = this.rootView.findViewById(2131363610);
        // INVISIBLE keeps the link's space in the layout when it is hidden outside mode 8.
        linkView.setVisibility(this.mode == 8 ? View.VISIBLE : View.INVISIBLE);
        linkView.setOnClickListener(new ActionClickListener2(16, this));
        if (!AppUtils.isNullOrEmpty(this.errorMessage)) {
            // This is the same view id as messageView, so an error message replaces the default
            // message text and colour.
            TextView errorMessageView = this.rootView.findViewById(2131362080);
            errorMessageView.setGravity(Gravity.CENTER);
            if (this.errorColor == -1) {
                this.errorColor = 2131099824;
            }
            errorMessageView.setTextColor(ContextCompat.getColor(getActivity(), this.errorColor));
            errorMessageView.setText(this.errorMessage);
        }
        int mode = this.mode;
        // Ten stored errors is the threshold, for example a count of 10 triggers it. The callback
        // must be a PasscodeAuthenticationActivity for the cast.
        if ((mode == 1 || mode == 8) && ((MyDocomoApplication) getActivity().getApplication()).getSettings().appLockErrorCount >= 10) {
            PasscodeCallback passcodeCallback = this.callback;
            if (passcodeCallback != null) {
                ((PasscodeAuthenticationActivity) passcodeCallback).showLockView();
            }
        }
        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // The flag keeps repeated resumes of the same instance from logging the screen again.
        if (!this.loggedScreen) {
            this.loggedScreen = true;
            AnalyticsTracker.INSTANCE.logScreenView(getClass().getSimpleName(), this.screenName);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Posting defers the task until the view's message queue runs it, after the current layout
        // work.
        view.post(new TaskRunnable(1, this));
    }
}
