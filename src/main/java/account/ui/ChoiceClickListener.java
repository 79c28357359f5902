/*
 * Passes a dialog button click to the owning MessageDialogFragment's listener as a choice number
 * plus the dialog's tag.
 */
package account.ui;

import android.content.DialogInterface;

public final class ChoiceClickListener
        implements DialogInterface.OnClickListener {
    public final int index;
    public final MessageDialogFragment owner;

    public ChoiceClickListener(MessageDialogFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The choice comes from the index fixed at construction, not from which: indices 0 and 1
        // are passed through and any other index reports 2. Nothing is reported while
        // owner.listener is null.
        switch (index) {
            case 0:
                if (owner.listener != null) {
                    owner.listener.onOptionSelected(0, owner.getDialogTag());
                }
                return;
            case 1:
                if (owner.listener != null) {
                    owner.listener.onOptionSelected(1, owner.getDialogTag());
                }
                return;
            default:
                if (owner.listener != null) {
                    owner.listener.onOptionSelected(2, owner.getDialogTag());
                }
                return;
        }
    }

}
