/*
 * Copies a multi-choice item's checked state into the CheckboxOption this listener was built for;
 * the item position passed in is not used.
 */
package account.ui;

import android.content.DialogInterface;

public final class MultiChoiceListener
        implements DialogInterface.OnMultiChoiceClickListener {
    public final CheckboxOption owner;

    public MultiChoiceListener(CheckboxOption owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        owner.checked = isChecked;
    }

}
