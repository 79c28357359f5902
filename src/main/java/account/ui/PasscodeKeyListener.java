/*
 * Handles digit and delete buttons for the two passcode dialogs. Type 0 drives
 * PasscodeDialogFragment through addValue and its filled count, and any other type drives
 * PasscodeDialogFragment2 directly. For PasscodeDialogFragment2, each digit checks its box, stores
 * the button's tag and schedules a DelayedTask on a new Timer after 500 ms; a further digit first
 * cancels a task that is still pending. The method is synchronized on the listener.
 */
package account.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.Timer;

import jp.co.ixvano.mydocomo.R;
import app.ui.DelayedTask;

public final class PasscodeKeyListener implements View.OnClickListener {
    public final int type;
    /**
     * Cast to the dialog class that matches type.
     */
    public final DialogFragment owner;

    public PasscodeKeyListener(DialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final synchronized void onClick(View view) {
        int type = this.type;
        if (type != 0) {
            int id = view.getId();
            if (id == R.id.numbtn1 || id == R.id.numbtn2 || id == R.id.numbtn3 || id == R.id.numbtn4 || id == R.id.numbtn5 || id == R.id.numbtn6 || id == R.id.numbtn7 || id == R.id.numbtn8 || id == R.id.numbtn9 || id == R.id.numbtn0) {
                // Any exception in digit handling, such as a missing tag, is swallowed and the
                // press is ignored.
                try {
                    PasscodeDialogFragment2 passcodeDialogFragment2 = (PasscodeDialogFragment2) this.owner;
                    int count = passcodeDialogFragment2.filledCount;
                    // Input stops at four digits.
                    if (count < 4) {
                        // A task still pending from the previous digit is cancelled, and its boxes
                        // are checked here instead. For example, with filledCount 2 this checks
                        // boxes 1 and 0 before the new digit goes into slot 2.
                        if (passcodeDialogFragment2.pendingTask != null) {
                            Timer timer = passcodeDialogFragment2.timer;
                            if (timer != null) {
                                timer.cancel();
                                ((PasscodeDialogFragment2) this.owner).timer.purge();
                            }
                            int previous = ((PasscodeDialogFragment2) this.owner).filledCount - 1;
                            if (previous >= 0 && previous < 4) {
                                ((PasscodeDialogFragment2) this.owner).digitBoxes[previous].setChecked(true);
                                PasscodeDialogFragment2 current = (PasscodeDialogFragment2) this.owner;
                                int filled = current.filledCount;
                                if (filled > 1) {
                                    current.digitBoxes[filled - 2].setChecked(true);
                                }
                            }
                            passcodeDialogFragment2 = (PasscodeDialogFragment2) this.owner;
                            // Cleared so the next digit does not repeat this step.
                            passcodeDialogFragment2.pendingTask = null;
                        }
                        passcodeDialogFragment2.digitBoxes[passcodeDialogFragment2.filledCount].setChecked(true);
                        PasscodeDialogFragment2 target = (PasscodeDialogFragment2) this.owner;
                        target.digits[target.filledCount] = view.getTag().toString();
                        PasscodeDialogFragment2 updated = (PasscodeDialogFragment2) this.owner;
                        updated.filledCount++;
                        // A new Timer is made for each digit, since a cancelled Timer cannot
                        // schedule again.
                        updated.timer = new Timer();
                        ((PasscodeDialogFragment2) this.owner).pendingTask = new DelayedTask(1, this);
                        PasscodeDialogFragment2 scheduled = (PasscodeDialogFragment2) this.owner;
                        scheduled.timer.schedule(scheduled.pendingTask, 500L);
                    }
                } catch (Exception ignored) {
                }
            } else if (id == R.id.delnum) {
                PasscodeDialogFragment2 passcodeDialogFragment2 = (PasscodeDialogFragment2) this.owner;
                // Delete does nothing when no digit is entered.
                if (passcodeDialogFragment2.filledCount < 1) {
                    return;
                }
                Timer timer = passcodeDialogFragment2.timer;
                // Cancels any scheduled task before the count drops.
                if (timer != null) {
                    timer.cancel();
                }
                PasscodeDialogFragment2 current = (PasscodeDialogFragment2) this.owner;
                // For example, filledCount 3 becomes 2, unchecking digitBoxes[2] and clearing
                // digits[2].
                int remaining = current.filledCount - 1;
                current.filledCount = remaining;
                current.digitBoxes[remaining].setChecked(false);
                PasscodeDialogFragment2 target = (PasscodeDialogFragment2) this.owner;
                target.digits[target.filledCount] = "";
            }
        } else {
            int id = view.getId();
            if (id == R.id.numbtn1 || id == R.id.numbtn2 || id == R.id.numbtn3 || id == R.id.numbtn4 || id == R.id.numbtn5 || id == R.id.numbtn6 || id == R.id.numbtn7 || id == R.id.numbtn8 || id == R.id.numbtn9 || id == R.id.numbtn0) {
                // The button's tag is the digit; addValue rejects it past four digits.
                PasscodeDialogFragment.addValue((PasscodeDialogFragment) this.owner, view.getTag());
            } else if (id == R.id.delnum) {
                PasscodeDialogFragment passcodeDialogFragment = (PasscodeDialogFragment) this.owner;
                int count = passcodeDialogFragment.filled;
                // Delete is ignored at zero; otherwise the last box is unchecked and its value
                // cleared.
                if (count >= 1) {
                    passcodeDialogFragment.filled = count - 1;
                    passcodeDialogFragment.boxes[passcodeDialogFragment.filled].setChecked(false);
                    PasscodeDialogFragment target = (PasscodeDialogFragment) this.owner;
                    target.values[target.filled] = "";
                }
            }
        }
    }
}
